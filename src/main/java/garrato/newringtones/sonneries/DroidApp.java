/*
 * Keeps a static reference to the running application for ConnectivityReceiver.isConnected, and
 * registers a ConnectivityReceiver for connectivity broadcasts when the process starts.
 */
package garrato.newringtones.sonneries;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class DroidApp extends Application {
    public static DroidApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
