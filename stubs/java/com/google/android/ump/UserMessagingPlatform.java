// Stand-in for Google UMP's entry point.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        // A new object each call, unlike UMP's shared consent state.
        return new ConsentInformation();
    }
}
