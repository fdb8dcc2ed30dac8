// Stand-in for AppLovin MAX's interstitial: no ad loads, so it is ready only when a test sets ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    public MaxAdListener listener;
    public boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing; MAX would call onAdLoaded or onAdLoadFailed.
     */
    public void loadAd() {
    }

    public boolean isReady() {
        return ready;
    }

    // A shown ad is used up; the user closes it at once.
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd() {
        };
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
