package app.callbacks;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Holds the home activity and declares no methods of its own.
 */
public class HomeInitListener implements f.c.a.a_2.a_3 {
    public final AppHomeActivity activity;

    public HomeInitListener(AppHomeActivity activity) {
        this.activity = activity;
    }
}
