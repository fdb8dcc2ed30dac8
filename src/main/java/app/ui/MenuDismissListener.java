package app.ui;

import android.widget.PopupWindow;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Closing the popup menu needs no action on the screen.
 */
public class MenuDismissListener implements PopupWindow.OnDismissListener {
    public final AppHomeActivity activity;

    public MenuDismissListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * A dismissal by outside touch or back also lands here, with no effect.
     */
    @Override
    public void onDismiss() {
    }
}
