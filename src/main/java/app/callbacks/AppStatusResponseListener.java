package app.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import garrato.newringtones.sonneries.AppHomeActivity;
import garrato.newringtones.sonneries.SplashActivity;

/**
 * Copies the server's appstat and link into static AppHomeActivity fields. The constructor
 * argument is not kept.
 */
public class AppStatusResponseListener implements f.a.b.q.b_2 {

    public AppStatusResponseListener(SplashActivity splashActivity) {
    }

    @Override
    public void a(Object responseObj) {
        JSONObject response = (JSONObject) responseObj;
        // If appstat is missing, neither field changes. If only link is missing, appMode is still
        // updated.
        try {
            AppHomeActivity.appMode = response.getInt("appstat");
            AppHomeActivity.packageName = response.getString("link");
            System.out.println("Respons val " + AppHomeActivity.appMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
