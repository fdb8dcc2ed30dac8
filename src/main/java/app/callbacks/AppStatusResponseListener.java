/*
 * Handles the JSON reply of the status request made from the splash screen by copying its appstat
 * integer and link string into AppHomeActivity's static appStatus and packageName, where
 * NetworkCheckRunnable polls appStatus.
 */
package app.callbacks;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.SplashActivity;

public class AppStatusResponseListener implements Response.Listener<JSONObject> {

    public AppStatusResponseListener(SplashActivity splashActivity) {
    }

    @Override
    public void onResponse(JSONObject response) {
        // If appstat is missing, neither field changes. If only link is missing, appStatus is still
        // updated.
        try {
            AppHomeActivity.appStatus = response.getInt("appstat");
            AppHomeActivity.packageName = response.getString("link");
            System.out.println("Respons val " + AppHomeActivity.appStatus);
        } catch (JSONException e) {
            // A parse failure is printed and swallowed, so the caller sees no error, only the
            // fields left as they were.
            e.printStackTrace();
        }
    }
}
