/*
 * Receives every banner ad view event from the AppLovin MAX mediation SDK and only writes a debug
 * log line for each under TAG; it keeps no reference to the activity and changes no UI.
 */
package app.callbacks;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class BannerAdViewListener implements MaxAdViewAdListener {

    private static final String TAG = "Banner MActivity";

    public BannerAdViewListener(Activity activity) {
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d(TAG,"banner ads on adLoaded callback");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d(TAG,"banner ads on adDisplayed callback");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d(TAG,"banner ads on adHidden callback");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d(TAG,"banner ads on adClicked callback");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The MaxError message is appended so load failures can be told apart in the log; adUnitId
        // is not logged.
        Log.d(TAG,"banner ads on adLoadFailed callback " + error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Display failures also carry their error message, logged under the same tag.
        Log.d(TAG,"banner ads on adLoaded callback " + error.getMessage());
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Log.d(TAG,"banner ads on adExpanded callback");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Log.d(TAG,"banner ads on adCollapsed callback");
    }
}
