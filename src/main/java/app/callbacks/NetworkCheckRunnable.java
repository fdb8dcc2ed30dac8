/*
 * Polls connectivity for the home screen through its uiHandler: each run pushes
 * ConnectivityReceiver's current state to updateConnectionState on the UI thread and schedules
 * itself again, until AppHomeActivity.appStatus becomes non-zero.
 */
package app.callbacks;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.ConnectivityReceiver;

public class NetworkCheckRunnable implements Runnable {
    public final AppHomeActivity activity;

    public NetworkCheckRunnable(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While appStatus is 0, connectivity is checked on the UI thread and the task reposts itself
        // every 5 s.
        if (AppHomeActivity.appStatus == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean myCheckresult = ConnectivityReceiver.isConnected();
                    activity.updateConnectionState(myCheckresult);
                }
            });
            System.out.println("checkNetworkInRunnableThrd ");
            activity.uiHandler.postDelayed(this, 5000);
        } else {
            // Once a status arrives, the rate dialog is shown and every pending callback and
            // message on uiHandler is removed, which ends the loop.
            activity.showRateDialog();
            activity.uiHandler.removeCallbacksAndMessages(null);
        }
    }
}
