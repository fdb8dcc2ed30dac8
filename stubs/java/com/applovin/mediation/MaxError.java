// Stand-in for AppLovin MAX's error passed to the failure callbacks.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
