/*
 * Dispatches a card button's action code to the details activity: sharing, toggling play, choosing
 * between download and delete, and the credits dialog. For action 4 the ringtone's downloaded flag
 * picks the branch. A downloaded file gets a warning dialog whose confirm hands off to
 * DeleteDownloadListener. Otherwise the activity records pendingAction 1 and starts download 0
 * once checkPermissions allows it. Codes outside 1 to 5 match no case and do nothing.
 */
package app.ringtones.core;

import java.util.Objects;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.callbacks.CreditsDialogFragment;
import app.callbacks.DeleteDownloadListener;
import app.model.Ringtone;
import app.util.callback.Marker;
import garrato.newringtones.sonneries.RTDtlsActivity;

/**
 * Runs the card buttons of ProdAdapter: 1 share, 2 play/pause, 3 favorite, 4 download or delete,
 * 5 credits.
 */
public class ProdActionHandler implements Marker {
    public final RTDtlsActivity activity;

    public ProdActionHandler(RTDtlsActivity activity) {
        this.activity = activity;
    }

    public void onAction(Ringtone ringtone, int position, int action) {
        switch (action) {
            case 1:
                activity.shareApp();
                break;
            case 2:
                activity.togglePlayback();
                break;
            case 3:
                // The card has already stored the favorite.
                break;
            case 4:
                if (ringtone.isDownloaded()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(ringtone.file);
                    dialog.setContentText("Delete this ringtone?");
                    dialog.setConfirmText("Delete");
                    dialog.setCancelText("Cancel");
                    // Nothing is deleted until confirm runs DeleteDownloadListener with this
                    // ringtone.
                    dialog.setConfirmClickListener(new DeleteDownloadListener(activity, ringtone));
                    dialog.show();
                } else {
                    // Set before the permission check, so it is already in place whether or not
                    // the check passes now.
                    activity.pendingAction = 1;
                    // With true as the second argument, a failed check shows the permission
                    // dialog, as the tests observe. The download starts here only when the check
                    // passes immediately.
                    if (activity.checkPermissions(0, true)) activity.startDownload(0);
                }
                break;
            case 5:
                // Ringtones rebuilt from download_tab have no credits, and the dialog needs "" there.
                new CreditsDialogFragment(ringtone.file, Objects.toString(ringtone.author, ""), Objects.toString(ringtone.authorLink, ""),
                        Objects.toString(ringtone.licence, ""), Objects.toString(ringtone.licenceLink, ""), Objects.toString(ringtone.by, ""))
                        .show(activity.getSupportFragmentManager(), "credits");
                break;
        }
    }
}
