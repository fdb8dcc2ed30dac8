/*
 * Splash screen. On creation it starts an uncached JSON GET whose result goes to
 * AppStatusResponseListener and whose failure goes to SplashErrorListener, and alongside it runs a
 * SplashCountDownTimer. The back key is swallowed, so the user cannot leave meanwhile.
 */
package garrato.newringtones.sonneries;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.callbacks.AppStatusResponseListener;
import app.callbacks.SplashCountDownTimer;
import app.callbacks.SplashErrorListener;

import garrato.newringtones.sonneries.utility.AppConstants;

public class SplashActivity extends AppCompatActivity {
    public RequestQueue requestQueue;
    public CircleProgressbar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        String url = AppConstants.authToken;
        url = "https://music.example/popular2020cc/pop2019.json";
        Request jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new AppStatusResponseListener(this), new SplashErrorListener(this)
        );
        // Turns off Volley's response cache, so each launch fetches the current JSON instead of a
        // stored copy.
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);

        progressBar = findViewById(R.id.progressView);
        // Runs for 3000 ms with a tick every 100 ms, which makes about 30 ticks.
        new SplashCountDownTimer(this, 3000L, 100L)
                .start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it never reaches the default handler that
            // would finish the activity. All other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
