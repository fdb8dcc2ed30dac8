/*
 * Reports network connectivity in two ways. isConnected answers on demand through the application
 * instance. onReceive answers each system connectivity broadcast by sending a local
 * com.ringtone.NetworkAvailable broadcast.
 */
package garrato.newringtones.sonneries;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Reads DroidApp.instance, which is set in DroidApp.onCreate. Before that it is null and this
     * call throws NullPointerException. A network that is still connecting counts as connected.
     */
    public static boolean isConnected() {
        Application application;
        synchronized (DroidApp.class) {
            application = DroidApp.instance;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        Intent networkIntent = new Intent("com.ringtone.NetworkAvailable");
        // The local intent has no extras and is sent the same way whatever the network state. A
        // listener has to call isConnected itself to learn the state.
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkIntent);
        System.out.println("RT ConnectivityReceiver null");
    }
}
