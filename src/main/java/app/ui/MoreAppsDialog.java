/*
 * Builds a two-button alert titled with the app name. The positive button opens the app_link_1
 * string as a VIEW intent. The negative button finishes the hosting activity. The activity is
 * captured once in onCreateDialog and used by both listeners.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import garrato.newringtones.sonneries.R;

/**
 * Shown by back on the first tab instead of leaving: offers the more-apps link or leaving the app.
 */
public class MoreAppsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setPositiveButton("More Apps", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // If no app can handle the link, ActivityNotFoundException is swallowed and
                    // the dialog just closes.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_link_1))));
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the activity itself rather than only dismissing the dialog, so Exit
                // leaves the screen.
                activity.finish();
            }
        });
        return builder.create();
    }
}
