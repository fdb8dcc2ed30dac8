/*
 * Receives the AppLovin SDK's initialization-finished callback; neither the constructor nor the
 * callback keeps state or acts, so completion triggers nothing here.
 */
package app.callbacks;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import garrato.newringtones.sonneries.AppHomeActivity;

public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    public AppLovinInitListener(AppHomeActivity appHomeActivity) {
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
    }
}
