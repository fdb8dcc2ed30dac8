package app.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import garrato.newringtones.sonneries.AppHomeActivity;

/**
 * Parses the same fields as the splash status listener, but logs the whole response.
 */
public class VolleyResponseListener implements f.a.b.q.b_2 {

    public VolleyResponseListener(AppHomeActivity appHomeActivity) {
    }

    @Override
    public void a(Object responseObj) {
        JSONObject response = (JSONObject) responseObj;
        // If appstat is missing, neither static field changes.
        try {
            AppHomeActivity.appMode = response.getInt("appstat");
            AppHomeActivity.packageName = response.getString("link");
            System.out.println("Volley response: \"" + response + "\"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
