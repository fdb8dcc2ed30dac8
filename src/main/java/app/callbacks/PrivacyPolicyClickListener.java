/*
 * On click, pauses the home screen's playback and opens the privacy_policy_link string resource
 * with an ACTION_VIEW intent.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.R;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AppHomeActivity activity;

    public PrivacyPolicyClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pausePlayback();
        // Any exception while starting the viewer is swallowed, not just ActivityNotFoundException
        // as in the store and app link listeners.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_link))));
        } catch (Exception e) {
        }
    }
}
