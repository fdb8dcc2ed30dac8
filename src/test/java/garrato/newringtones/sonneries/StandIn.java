package garrato.newringtones.sonneries;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.data.db.DatabaseHelper;
import garrato.newringtones.sonneries.utility.AppUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start: the stand-in server (stubs/server) runs as its own
 * process, and MediaPlayer gets the media info a device would decode from the audio.
 */
public final class StandIn {

    public static void start() throws Exception {
        // Every source: 4000 ms long, prepared 200 ms after the call; set even when the server
        // already runs.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(4000, 200));
        // A server already answering on port 443 is reused, not started twice.
        if (listening()) return;
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/server/StandInServer.java").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.contains("ready")) System.out.println(line);
        // Keeps draining output so a full pipe cannot block the server; daemon so the JVM can
        // still exit.
        Thread drain = new Thread(() -> out.lines().forEach(System.out::println));
        drain.setDaemon(true);
        drain.start();
    }

    /** The app's statics as at a fresh launch of its process: the host keeps them from one test to the next. */
    public static void freshProcess() {
        AppHomeActivity.appStatus = 0;
        AppHomeActivity.packageName = null;
        AppUtils.instance = null;
        DatabaseHelper.instance = null;
    }

    static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper (and its clock) until the condition holds: the answers come from other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each round advances the looper clock 50 ms, then sleeps so other threads can post.
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
