package app.callbacks;

import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * The New filter: shows the ringtones of the new categories (type 2).
 */
public class NewClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    /**
     * The filter type is fixed here: Premium passes 1, New passes 2 and Top downloads passes 3.
     */
    public NewClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHomeActivity.showItemsByType(activity, 2);
    }
}
