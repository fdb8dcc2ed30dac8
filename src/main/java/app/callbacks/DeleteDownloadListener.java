/*
 * Removes a ringtone's local download after the user confirms in a SweetAlertDialog. The in-memory
 * flag and the card change first, then the stored path is fetched from DatabaseHelper, the
 * download_tab row for the item id is deleted, and the file goes last. The activity's adapter,
 * itemIndex and listType are read directly from RTDtlsActivity.
 */
package app.callbacks;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.data.db.DatabaseHelper;
import app.model.Ringtone;
import garrato.newringtones.sonneries.RTDtlsActivity;

/**
 * Runs when the dialog's confirm button is pressed. It resets the item to not downloaded, drops its
 * download row and file, then refreshes the card again.
 */
public class DeleteDownloadListener implements SweetAlertDialog.OnSweetClickListener {
    public final RTDtlsActivity activity;
    public final Ringtone item;

    public DeleteDownloadListener(RTDtlsActivity activity, Ringtone item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        item.downloaded = 0;
        // The card is refreshed from the in-memory flag right away, before any database or file
        // work.
        activity.adapter.refreshItem(activity.itemIndex);
        // The path is fetched before the row for the same item id is deleted by the statement
        // below.
        String path = DatabaseHelper.getInstance(activity).getLocalPath(item.id);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
        databaseHelper.execute("DELETE from download_tab where item_id = " + item.id);
        // A null path or an already missing file skips deletion; the result of delete() is not
        // checked.
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        if (activity.listType == 3) {
            activity.adapter.refreshItem(activity.itemIndex);
        } else {
            activity.adapter.refreshItem(activity.itemIndex);
        }
    }
}
