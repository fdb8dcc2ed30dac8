/*
 * Receives the ad callbacks for the details screen's interstitial and reacts to only one of them.
 * When the ad is hidden, the screen goes back through goBack. The load, display, click and failure
 * callbacks do nothing, so this listener never goes back when an ad fails.
 */
package app.ringtones.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import garrato.newringtones.sonneries.RTDtlsActivity;

/**
 * The interstitial shown by handleBack: once it closes, the screen goes back.
 */
public class InterstitialAdListener implements MaxAdListener {
    public final RTDtlsActivity activity;

    public InterstitialAdListener(RTDtlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Hiding ends a shown ad, so the back step waits until the user has closed it.
        activity.goBack();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
