// Stand-in for AppLovin MAX's ad handle passed to the listeners.
package com.applovin.mediation;

public interface MaxAd {
}
