/*
 * Reacts to a download that RTDtlsActivity.startDownload sets up, where this object is the
 * request's listener along with a type. a() records the saved file in download_tab, marks the
 * in-memory item as downloaded with its path, closes the progress dialog and refreshes the picker
 * item. b() closes the dialog and reports the failure. c() forwards percent values to the progress
 * bar.
 */
package garrato.newringtones.sonneries;

import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import app.data.db.DatabaseHelper;
import app.model.Ringtone;

import f.d.b_2;

public class DownloadListener implements b_2 {
	public final RTDtlsActivity activity;
	public final int type;

	public DownloadListener(RTDtlsActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void a() {
		Ringtone ringtone = activity.currentItem;
		// startDownload saves the file here.
		String localPath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), ringtone.getMp3FileName()).getAbsolutePath();
		DatabaseHelper.getInstance(activity).getWritableDatabase().execSQL("INSERT INTO download_tab (item_id, file, link, duration, favorites, downloads, local_path) VALUES (?, ?, ?, ?, ?, ?, ?)",
				new Object[]{ringtone.id, ringtone.file, ringtone.link, ringtone.duration, ringtone.favorites, ringtone.downloads, localPath});
		// Updating the shared item as well lets the adapter refresh show the downloaded state
		// without reading the database again.
		ringtone.downloaded = 1;
		ringtone.localPath = localPath;
		activity.dismissProgress();
		activity.adapter.refreshItem(activity.itemIndex);
		// Type 1 downloaded the file for the chosen set-as option.
		if (type == 1) activity.dispatchOption(activity.selectedOption);
	}

	@Override
	public void b(Exception error) {
		activity.dismissProgress();
		Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void c(int percent) {
		// The field is null once dismissProgress has run, so progress values that arrive after
		// success, failure or cancel are dropped.
		if (activity.progressDialog != null) activity.progressDialog.setProgress(percent);
	}
}
