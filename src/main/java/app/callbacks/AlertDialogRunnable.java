/*
 * Builds and shows a Holo-light alert for the activity given at construction, with a fixed title,
 * a message and a single Ok button that dismisses it; running it does nothing once that activity
 * is finishing.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogRunnable implements Runnable {
    public final BaseActivity activity;
    public final String message;
    public final String title;

    public AlertDialogRunnable(BaseActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Skipping a finishing activity keeps the dialog from being attached to a window that is
        // going away.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Any exception from show() is swallowed, so a failed display leaves no dialog and
            // reports nothing.
            try {
                builder.show();
            } catch (Exception e) {
            }
        }
    }
}
