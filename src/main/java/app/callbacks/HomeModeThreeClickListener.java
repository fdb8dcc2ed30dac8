package app.callbacks;

import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Click handler that filters the home screen by type 3.
 */
public class HomeModeThreeClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public HomeModeThreeClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHomeActivity.showItemsByType(activity, 3);
    }
}
