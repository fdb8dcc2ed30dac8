/*
 * Handles a category pick on the home screen, opening its items directly or first through an
 * interstitial ad, paced by the shared firstCount counter in AppUtils.
 */
package app.callbacks;

import app.model.Category;
import app.util.callback.ValueCallback;
import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.utility.AppUtils;

public class InterstitialAdCallback implements ValueCallback {

    public final AppHomeActivity appHomeActivity;

    public InterstitialAdCallback(AppHomeActivity appHomeActivity) {
        this.appHomeActivity = appHomeActivity;
    }

    @Override
    public void accept(Object item, int position) {
        // The shared AppUtils instance is created on first use so the counter carries over between
        // picks.
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils();
        }
        AppUtils appUtils = AppUtils.instance;
        // Every second selection shows an interstitial and resets the counter
        boolean showInterstitialAd = true;
        // Example: with the counter at 0, the first pick makes it 1 and opens directly; the second
        // makes it 2, resets it to 0 and takes the ad path.
        if (++appUtils.firstCount >= 2) {
            appUtils.firstCount = 0;
        } else {
            showInterstitialAd = false;
        }
        if (showInterstitialAd) {
            // The category is stored before showAd() because FullscreenAdListener opens it when
            // the ad is hidden; if no ad is ready, it opens now.
            appHomeActivity.selectedCategory = (Category) item;
            if (appHomeActivity.interstitialAd.isReady()) {
                appHomeActivity.interstitialAd.showAd();
            } else {
                AppHomeActivity.showCategoryItems(appHomeActivity, appHomeActivity.selectedCategory);
            }
        } else {
            AppHomeActivity.showCategoryItems(appHomeActivity, (Category) item);
        }
    }
}
