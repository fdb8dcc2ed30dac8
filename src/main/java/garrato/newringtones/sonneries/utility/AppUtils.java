/*
 * Static helpers for the app's screens. They turn a seconds count into localized text and turn
 * progress values into a percentage. They also check which runtime permissions are still missing
 * and can optionally ask the user for them. The permission checks return at once, and any request
 * they start is answered later through the activity's permission result callback under request
 * code 47 or 45. A small dialog listener that cancels its dialog is also included.
 */
package garrato.newringtones.sonneries.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import garrato.newringtones.sonneries.R;

public class AppUtils {
    public static AppUtils instance = null;

    public int firstCount=0;
    public int secondCount=0;

    /**
     * Splits a count of seconds into parts, so 3725 gives 1 hour, 2 minutes and 5 seconds. All
     * three values go to the format, and the string resource picked depends only on whether hours
     * is zero.
     */
    public static final String formatDuration(Context context, long duration) {
        long hours = duration / 3600;
        long minutes = (duration % 3600) / 60;
        long seconds = duration % 60;
        String result = String.format(context.getResources().getString(
                hours == 0 ? R.string.durationformatshort : R.string.durationformatlong),
                hours, minutes, seconds);
        if(result == null)
            return "0.0";
        else return result;
    }

    /**
     * Drops each value to whole thousands before dividing, so 45500 of 90000 gives 45/90*100 = 50.
     * A total under 1000 makes the divisor zero: the result is 0 when current is also under 1000
     * (NaN) and Integer.MAX_VALUE otherwise (infinity).
     */
    public static int getPercentage(long current, long total) {
        int status;
        status = Double.valueOf(Double.valueOf((int) (current / 1000)) / Double.valueOf((int) (total / 1000)) * 100).intValue();
        return status;
    }
    public static boolean canWriteSettings(Context context) {

        // Settings.System.canWrite exists only from API 23, so older versions are treated as
        // allowed.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.System.canWrite(context);
        } else
            return true;
    }

    public static boolean checkAndRequestStorageAndContacts(Activity activity, boolean request) {
        boolean granted;
        int checkPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int checkPermission2 = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int checkPermission3 = ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS");
        int checkPermission4 = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS");
        ArrayList<String> arrayList = new ArrayList<>();
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so only permissions not yet granted
        // are collected.
        if (checkPermission != 0) {
            arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (checkPermission2 != 0) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (checkPermission3 != 0) {
            arrayList.add("android.permission.READ_CONTACTS");
        }
        if (checkPermission4 != 0) {
            arrayList.add("android.permission.WRITE_CONTACTS");
        }
        if (arrayList.isEmpty()) {
            granted = true;
        } else {
            if (request) {
                // The request is asynchronous: the answer arrives in the activity's permission
                // result callback with code 47, and this call still returns false.
                ActivityCompat.requestPermissions(activity, arrayList.toArray(new String[arrayList.size()]), 47);
            }
            granted = false;
        }
        return granted;
    }

    public static boolean checkAndRequestMediaPermissions(Activity activity, boolean request) {
        boolean granted;
        // From API 33, storage reads are split into per-media permissions, so images and audio are
        // checked instead of external storage.
        if (Build.VERSION.SDK_INT >= 33) {
            int checkPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES");
            int checkPermission2 = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_AUDIO");
            ArrayList<String> arrayList = new ArrayList<>();
            if (checkPermission != 0) {
                arrayList.add("android.permission.READ_MEDIA_IMAGES");
            }
            if (checkPermission2 != 0) {
                arrayList.add("android.permission.READ_MEDIA_AUDIO");
            }

            Log.d("permission logger",""+(checkPermission==0));
            Log.d("permission logger",""+(checkPermission2==0));


            if (arrayList.isEmpty()) {
                granted = true;
            } else {
                if (request) {
                    // Both branches use request code 45, so the result callback cannot tell which
                    // set was asked for.
                    ActivityCompat.requestPermissions(activity, arrayList.toArray(new String[arrayList.size()]), 45);
                }
                granted = false;
            }
            return granted;
        } else {
            int checkPermission3 = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
            int checkPermission4 = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            ArrayList<String> arrayList2 = new ArrayList<>();
            if (checkPermission3 != 0) {
                arrayList2.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (checkPermission4 != 0) {
                arrayList2.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // Returns early when nothing is missing; otherwise false is returned whether or not a
            // request was started.
            if (arrayList2.isEmpty()) {
                return true;
            }
            if (request) {
                ActivityCompat.requestPermissions(activity, arrayList2.toArray(new String[arrayList2.size()]), 45);
            }
            return false;
        }
    }

    public static class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // cancel() dismisses the dialog and also fires its cancel listener, unlike dismiss().
            dialog.cancel();
        }
    }
}
