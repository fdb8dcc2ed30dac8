/*
 * Drives the splash screen's progress bar on each tick and, when the countdown ends, opens the
 * home screen and finishes the splash activity.
 */
package app.callbacks;

import android.content.Intent;
import android.os.CountDownTimer;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.SplashActivity;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.progressBar.setProgress(100f);
        activity.startActivity(new Intent(activity, AppHomeActivity.class));
        activity.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The percentage assumes a 3000 ms total: with 1500 ms left it is (3000 - 1500) * 100 /
        // 3000 = 50.
        int progress = (int) ((3000L - millisUntilFinished) * 100L / 3000L);
        activity.progressBar.setProgress(progress);
    }
}
