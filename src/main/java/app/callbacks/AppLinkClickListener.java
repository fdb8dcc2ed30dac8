/*
 * On click, pauses the home screen's playback and opens the link held in the app_link_1 string
 * resource with an ACTION_VIEW intent.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.R;

public class AppLinkClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public AppLinkClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Playback is paused before the intent is tried, so it stays paused even if no app can
        // open the link.
        activity.pausePlayback();
        String link = activity.getString(R.string.app_link_1);
        // If no activity handles the URI, the ActivityNotFoundException is dropped and the user
        // stays on the home screen.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
