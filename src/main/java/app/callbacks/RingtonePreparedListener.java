/*
 * Starts playback once the details screen's player has finished preparing, sets playState to 3,
 * restarts the progress updater and refreshes the play controls.
 */
package app.callbacks;

import android.media.MediaPlayer;

import garrato.newringtones.sonneries.RTDtlsActivity;

public class RingtonePreparedListener implements MediaPlayer.OnPreparedListener {
    public final RTDtlsActivity activity;

    public RingtonePreparedListener(RTDtlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // It starts the player held by the activity, not the one passed in; if that field has been
        // cleared meanwhile, nothing happens.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.start();
            activity.playState = 3;
            // Removing first keeps only one progressUpdater pending; it next runs 100 ms later.
            activity.handler.removeCallbacks(activity.progressUpdater);
            activity.handler.postDelayed(activity.progressUpdater, 100);
            activity.refreshPlayState();
        }
    }
}
