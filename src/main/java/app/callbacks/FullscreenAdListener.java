/*
 * Logs each event of the home screen's fullscreen AppLovin MAX ad and, when the ad is closed,
 * continues to the category the user picked before it was shown. It works with
 * InterstitialAdCallback, which stores the pick in selectedCategory before calling showAd().
 */
package app.callbacks;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import garrato.newringtones.sonneries.AppHomeActivity;

public class FullscreenAdListener implements MaxAdListener {
    public final AppHomeActivity activity;

    public FullscreenAdListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("applovin Ad MActivity","on ad loaded callback");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("applovin Ad MActivity","on ad displayed callback");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("applovin Ad MActivity","on ad hidden callback");
        // Closing the ad opens the stored category's items; with no stored selection, hiding only
        // logs.
        if (activity.selectedCategory != null) {
            AppHomeActivity.showCategoryItems(activity, activity.selectedCategory);
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("applovin Ad MActivity","on ad clicked callback");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // A failed load only logs; InterstitialAdCallback checks isReady() and opens the category
        // directly when no ad is loaded.
        Log.d("applovin Ad MActivity","on ad failed callback " + error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("applovin Ad MActivity","on ad loaded callback " + error.getMessage());
    }
}
