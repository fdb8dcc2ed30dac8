package app.callbacks;

import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * The Top downloads filter: shows every ringtone by downloads (type 3).
 */
public class TopDownloadsClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public TopDownloadsClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the same static filter call the other strip buttons make, here with type 3.
        AppHomeActivity.showItemsByType(activity, 3);
    }
}
