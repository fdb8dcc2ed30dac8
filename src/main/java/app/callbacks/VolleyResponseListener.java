/*
 * Stores the home screen's status reply in the static AppHomeActivity.appStatus and packageName,
 * which NetworkCheckRunnable polls, and prints the whole reply.
 */
package app.callbacks;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import garrato.newringtones.sonneries.AppHomeActivity;

public class VolleyResponseListener implements Response.Listener<JSONObject> {

    public VolleyResponseListener(AppHomeActivity appHomeActivity) {
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing appstat changes nothing; if only link is missing, appStatus is already
            // updated when the exception is caught.
            AppHomeActivity.appStatus = response.getInt("appstat");
            AppHomeActivity.packageName = response.getString("link");
            System.out.println("Volley response: \"" + response + "\"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
