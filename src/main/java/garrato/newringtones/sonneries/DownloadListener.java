package garrato.newringtones.sonneries;

import f.d.b_2;

/**
 * This listener keeps the activity and the download type passed to startDownload.
 */
public class DownloadListener implements b_2 {
	public final RTDtlsActivity activity;
	public final int type;

	public DownloadListener(RTDtlsActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}
}
