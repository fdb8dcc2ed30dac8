/*
 * Error listener for the splash screen's status request; a failure is ignored, so the static
 * status fields keep their values.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import garrato.newringtones.sonneries.SplashActivity;

public class SplashErrorListener implements Response.ErrorListener {

    public SplashErrorListener(SplashActivity splashActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
