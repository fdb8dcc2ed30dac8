package app.callbacks;

import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Click handler that filters the home screen by type 2.
 */
public class HomeModeTwoClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public HomeModeTwoClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHomeActivity.showItemsByType(activity, 2);
    }
}
