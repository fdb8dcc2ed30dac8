package garrato.newringtones.sonneries;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

import f.a.b.o;
import f.a.b.p;
import f.a.b.x.g_2;

import app.ringtones.common.SplashCountDownTimer;
import app.ringtones.common.SplashErrorListener;
import app.ringtones.common.SplashResponseListener;

import garrato.newringtones.sonneries.utility.AppConstants;

/**
 * Launch screen. It starts a network request and a countdown timer together, so neither waits for
 * the other.
 */
public class SplashActivity extends AppCompatActivity {
    public p requestQueue;
    public CircleProgressbar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The queue is created lazily and at most once per activity instance.
        if (requestQueue == null) {
            requestQueue = e.a.a.c_2.b(this);
        }
        String url = AppConstants.authToken;
        // This assignment replaces the value read on the line above, so the request always goes to
        // this fixed URL.
        url = "https://music.example/popular2020cc/pop2019.json";
        // The response and error listeners both receive this activity, so whichever answers first
        // acts on the live screen.
        o jsonRequest = new g_2(0, url, null,
                new SplashResponseListener(this), new SplashErrorListener(this)
        );
        jsonRequest.n = false;
        requestQueue.a(jsonRequest);

        // The progress view is looked up before the timer starts.
        progressBar = findViewById(R.id.progressView);
        // The timer gets a total of 3000L and a step of 100L.
        new SplashCountDownTimer(this, 3000L, 100L)
                .start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the user cannot leave the splash screen with the back key.
        // All other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
