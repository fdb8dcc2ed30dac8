package garrato.newringtones.sonneries;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Set;

/**
 * Turns system connectivity changes into an in-app local broadcast with action
 * "com.ringtone.NetworkAvailable", and offers a static connectivity check.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Needs DroidApp.onCreate to have run; before that the instance is null and the call throws. A
     * network that is still connecting counts as connected, and no active network gives false.
     */
    public static boolean isConnected() {
        DroidApp instance = DroidApp.instance;
        Application application;
        synchronized (DroidApp.class) {
            application = DroidApp.instance;
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) application.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        // Local receivers get this only if they registered a filter for exactly this action.
        Intent networkIntent = new Intent("com.ringtone.NetworkAvailable");
        // Local broadcast of networkIntent, done the way LocalBroadcastManager.sendBroadcast does it
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // Holding the same lock the manager uses for registration keeps the receiver lists stable
        // while matching.
        synchronized (broadcastManager.mReceivers) {
            String action = networkIntent.getAction();
            String resolveTypeIfNeeded = networkIntent.resolveTypeIfNeeded(broadcastManager.mAppContext.getContentResolver());
            Uri data = networkIntent.getData();
            String scheme = networkIntent.getScheme();
            Set<String> categories = networkIntent.getCategories();
            int flags = networkIntent.getFlags();
            // 8 is Intent.FLAG_DEBUG_LOG_RESOLUTION, which turns on the verbose matching log.
            boolean debug = (flags & 8) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + resolveTypeIfNeeded + " scheme " + scheme + " of intent " + networkIntent);
            }
            ArrayList receivers = broadcastManager.mActions.get(networkIntent.getAction());
            if (receivers != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + receivers);
                }
                ArrayList matchingReceivers = null;
                for (int i = 0; i < receivers.size(); i++) {
                    LocalBroadcastManager.ReceiverRecord receiverRecord = (LocalBroadcastManager.ReceiverRecord) receivers.get(i);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + receiverRecord.filter);
                    }
                    // The broadcasting flag keeps a record from being added twice. The loop below
                    // clears it again before the lock is released; otherwise later broadcasts
                    // would skip that receiver.
                    if (receiverRecord.broadcasting) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        int match = receiverRecord.filter.match(action, resolveTypeIfNeeded, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (matchingReceivers == null) {
                                matchingReceivers = new ArrayList();
                            }
                            matchingReceivers.add(receiverRecord);
                            receiverRecord.broadcasting = true;
                        } else if (debug) {
                            // The negative values are IntentFilter's NO_MATCH codes, turned into a
                            // reason only for the log.
                            String reason = match != -4 ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data" : "action" : "category";
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }
                if (matchingReceivers != null) {
                    for (int i = 0; i < matchingReceivers.size(); i++) {
                        ((LocalBroadcastManager.ReceiverRecord) matchingReceivers.get(i)).broadcasting = false;
                    }
                    broadcastManager.mPendingBroadcasts.add(new LocalBroadcastManager.BroadcastRecord(networkIntent, matchingReceivers));
                    // Skips sending when a message with this code is already queued, so repeated
                    // changes do not stack messages.
                    if (!broadcastManager.mHandler.hasMessages(1)) {
                        broadcastManager.mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
        System.out.println("RT ConnectivityReceiver null");
    }
}
