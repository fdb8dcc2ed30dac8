package app.callbacks;

import android.view.View;

import java.util.Timer;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * The sleep timer picker's select listener: the chosen entry (re)starts the countdown.
 */
public class SleepTimerSelectListener implements f.c.a.a_2.a_3 {
    // Seconds of each entry of the timer list: 2, 10, 15, 20, 30, 45 mins, 1 to 5 hours
    public static final int[] DURATIONS = {120, 600, 900, 1200, 1800, 2700, 3600, 7200, 10800, 14400, 18000};

    public final AppHomeActivity activity;

    public SleepTimerSelectListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int options1, int options2, int options3, View v) {
        // The old timer is cancelled first, so a second pick never leaves two countdowns running
        // at once.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        // options1 must fall within 0 to 10, one per entry. The other wheel indices are ignored.
        activity.remainingSeconds = DURATIONS[options1];
        activity.countDownTimer = new Timer();
        // The first tick comes one second after the pick, then one every 1000 ms.
        activity.countDownTimer.schedule(activity.new CountDownTask(), 1000, 1000);
    }
}
