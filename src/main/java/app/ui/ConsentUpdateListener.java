package app.ui;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.ump.ConsentInformation;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Only a result that allows ads is forwarded. A refusal leaves AppLovin's earlier setting
 * untouched here.
 */
public class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AppHomeActivity activity;

    public ConsentUpdateListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Updated consent that allows ads is passed on to AppLovin, as onCreate does for the
        // previous session's consent.
        if (activity.consentInfo.canRequestAds()) {
            AppLovinPrivacySettings.setHasUserConsent(true, activity);
        }
    }
}
