package app.ringtones.core;

import android.content.DialogInterface;

import garrato.newringtones.sonneries.RTDtlsActivity;

/**
 * The progress dialog's Cancel: stops the running download and closes the dialog.
 */
public class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final RTDtlsActivity activity;

    public DownloadCancelListener(RTDtlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The download is stopped before the dialog closes. Which button was pressed is not looked
        // at.
        f.d.k.b_2.a().d();
        activity.dismissProgress();
    }
}
