package app.callbacks;

import garrato.newringtones.sonneries.SplashActivity;

public class SplashErrorListener implements f.a.b.q.a_2 {

    public SplashErrorListener(SplashActivity splashActivity) {
    }

    /**
     * Errors are ignored, so this listener leaves the status fields untouched.
     */
    @Override
    public void a(f.a.b.u volleyError) {

    }
}
