package app.ui;

import android.content.Intent;
import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.FAQActivity;

/**
 * The menu's fourth item opens the settings screen.
 */
public class MenuItemFourListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public MenuItemFourListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FAQActivity.class));
    }
}
