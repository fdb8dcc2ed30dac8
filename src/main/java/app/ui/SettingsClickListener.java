/*
 * Opens FAQActivity with an explicit intent built on the home activity. No extras are passed and
 * no result is awaited, so the home screen stays as it was underneath.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.FAQActivity;

/**
 * The menu's settings item opens the settings screen.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public SettingsClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FAQActivity.class));
    }
}
