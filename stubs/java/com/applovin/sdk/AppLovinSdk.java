// Stand-in for the AppLovin SDK entry point: no ad network, initialisation just reports back.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    public String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        // Calls back at once on the caller's thread; the real SDK reports after asynchronous
        // initialisation.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
