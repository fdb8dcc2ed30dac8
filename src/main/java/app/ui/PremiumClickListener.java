package app.ui;

import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Click handler that filters the home screen by type 1.
 */
public class PremiumClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public PremiumClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This selects type 1. New passes 2 and Top downloads passes 3.
        AppHomeActivity.showItemsByType(activity, 1);
    }
}
