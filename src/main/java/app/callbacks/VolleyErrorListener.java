/*
 * Error listener for the home screen's Volley requests; it only prints the error message to
 * standard output and leaves the app state unchanged.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import garrato.newringtones.sonneries.AppHomeActivity;

public class VolleyErrorListener implements Response.ErrorListener {

    public VolleyErrorListener(AppHomeActivity appHomeActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        System.out.println("There is an error: " + volleyError.getMessage());
    }
}
