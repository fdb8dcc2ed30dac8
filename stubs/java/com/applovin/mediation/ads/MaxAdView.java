// Stand-in for AppLovin MAX's banner view: an empty view, no ad ever loads.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    public MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike MAX, never loads nor calls the listener.
     */
    public void loadAd() {
    }
}
