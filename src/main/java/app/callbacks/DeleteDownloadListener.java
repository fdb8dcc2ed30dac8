package app.callbacks;

import java.io.File;

import app.data.db.DatabaseHelper;
import app.model.Ringtone;
import garrato.newringtones.sonneries.RTDtlsActivity;

/**
 * Runs when dialog callback a fires. It resets the item to not downloaded, drops its download row
 * and file, then notifies the download listener.
 */
public class DeleteDownloadListener implements e.a.a.f_2.c_2 {
    public final RTDtlsActivity activity;
    public final Ringtone item;

    public DeleteDownloadListener(RTDtlsActivity activity, Ringtone item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void a(e.a.a.f_2 dialog) {
        dialog.g(true);
        item.downloadState = 0;
        activity.refreshDownloadState();
        // The path is fetched before the row is deleted, so the file can still be located
        // afterwards.
        String path = DatabaseHelper.getInstance(activity).getDownloadPath(item.id);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
        databaseHelper.executeSql("DELETE from download_tab where item_id = " + item.id);
        // A null path or a missing file skips the file step, but the row is removed either way.
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        if (activity.listType == 3) {
            activity.downloadListener.onDownloadRemoved(activity.currentPosition);
        } else {
            activity.downloadListener.onDownloadRemoved(activity.currentPosition);
        }
    }
}
