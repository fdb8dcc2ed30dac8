/*
 * Robolectric tests for the splash, about, privacy and settings screens, for home's response to
 * connectivity broadcasts, and for the rules that apply a status answer. The status answer's body
 * is written to the STATUS file under the temp directory before the splash asks for it. setUp sets
 * packageName to "before", so each test can tell whether an answer changed it, and tearDown
 * deletes the file and resets appStatus.
 */
package garrato.newringtones.sonneries;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.callbacks.AppStatusResponseListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: splash, about, privacy, settings and connectivity reaching the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The body this file holds is what the status request receives. tearDown deletes it so one
     * test's answer does not carry into the next.
     */
    static final File STATUS = new File(System.getProperty("java.io.tmpdir"), "standin-server/music.example/popular2020cc/pop2019.json");

    @Before
    public void setUp() throws Exception {
        AppHomeActivity.appStatus = 0;
        AppHomeActivity.packageName = "before";
        StandIn.start();
    }

    @After
    public void tearDown() {
        STATUS.delete();
        AppHomeActivity.appStatus = 0;
    }

    static void status(String body) throws Exception {
        STATUS.getParentFile().mkdirs();
        // Overwrites any earlier body.
        Files.writeString(STATUS.toPath(), body);
    }

    static void idle(long ms) {
        // Moves the shadow clock and runs the main-looper tasks due in that span, which drives the
        // splash ring.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void splashFillsRingAsksStatusAndOpensHome() throws Exception {
        status("{\"appstat\":1,\"link\":\"x.y\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A back press, down and then up, does not finish the splash.
        assertFalse("back leaves the splash", splash.isFinishing());
        idle(1500);
        float mid = splash.progressBar.progress;
        // At 1500 ms the ring is near half, 40 to 60, so it fills over about 3 s. With 1600 ms
        // more, at 3100 ms in total, it reaches 100 and home starts.
        assertTrue("ring at " + mid, mid >= 40 && mid <= 60);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A status answer with appstat and link sets appStatus to 1 and packageName to the link
        // value.
        StandIn.idleUntil(() -> AppHomeActivity.appStatus == 1);
        assertEquals("x.y", AppHomeActivity.packageName);
        idle(1600);
        assertEquals(100f, splash.progressBar.progress, 0f);
        assertEquals(AppHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aboutShowsPolicyAndBackLeaves() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tvDesc)).getText().toString().contains("Privacy Policy"));
        about.findViewById(R.id.btnBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyShowsPolicyUnderActionBarWithUp() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(privacy.tv_desc.getText().toString().contains("Privacy Policy"));
        ActionBar bar = privacy.getSupportActionBar();
        assertEquals(privacy.getString(R.string.parameter_1), bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void settingsKeepAnalyticsChoiceAndOtherSwitchDoesNotStayOn() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        Switch analytics = faq.findViewById(R.id.switchfoanalytics);
        // The analytics switch starts on. Turning it off persists into a new FAQActivity instance.
        assertTrue(analytics.isChecked());
        analytics.performClick();
        assertFalse(analytics.isChecked());
        Switch other = faq.findViewById(R.id.switch1);
        other.performClick();
        // The other switch does not stay on after a click.
        assertFalse(other.isChecked());
        FAQActivity again = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switchfoanalytics)).isChecked());
    }

    @Test
    public void connectivityChangeReachesHome() throws Exception {
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        StandIn.idleUntil(() -> !home.categories.isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the disconnect broadcast, home shows tv_error and empties both categories and
        // currentItems. The connect broadcast hides the error and a reload fills both again.
        idle(100);
        assertEquals(View.VISIBLE, home.tv_error.getVisibility());
        assertTrue(home.categories.isEmpty());
        assertTrue(home.currentItems.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.GONE, home.tv_error.getVisibility());
        StandIn.idleUntil(() -> !home.categories.isEmpty() && !home.currentItems.isEmpty());
    }

    /** Status fields: no link still sets appstat; no appstat changes neither; an error answer changes neither. */
    @Test
    public void statusFieldsRules() throws Exception {
        // The listener is built with null and fed JSON directly. {"appstat":1} sets only the
        // status. {"link":"z"}, which has no appstat, changes neither field, even though it has a
        // link.
        AppStatusResponseListener listener = new AppStatusResponseListener(null);
        listener.onResponse(new JSONObject("{\"appstat\":1}"));
        assertEquals(1, AppHomeActivity.appStatus);
        assertEquals("before", AppHomeActivity.packageName);
        listener.onResponse(new JSONObject("{\"link\":\"z\"}"));
        assertEquals(1, AppHomeActivity.appStatus);
        assertEquals("before", AppHomeActivity.packageName);
        status("not json");
        // Only create() runs. The finished-request listener fires on success or error alike, so
        // the wait ends even though "not json" is not valid JSON, and both fields keep their
        // values.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        AtomicBoolean done = new AtomicBoolean();
        splash.requestQueue.addRequestFinishedListener(r -> done.set(true));
        StandIn.idleUntil(done::get);
        assertEquals(1, AppHomeActivity.appStatus);
        assertEquals("before", AppHomeActivity.packageName);
    }
}
