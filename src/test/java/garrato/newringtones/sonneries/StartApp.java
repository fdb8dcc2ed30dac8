package garrato.newringtones.sonneries;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the launcher activity in its host, lets the splash open the home
 * screen, prints what the screen shows and writes target/home.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances only the main looper's clock by 3.1 s, so tasks the splash posted with a
        // shorter delay run now; if no activity was started yet, getNextStartedActivity returns
        // null and next.getComponent() throws.
        shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getShortClassName());
        // Built from the splash's own intent, so the home activity gets the same extras a device
        // would pass.
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, next).setup().get();
        // The list is filled from other threads, so this pumps the looper until it has items or 20
        // s pass.
        StandIn.idleUntil(() -> !home.currentItems.isEmpty());
        View screen = home.getWindow().getDecorView();
        print(screen, "");
        // Uses the size the decor view got at setup under the w400dp-h760dp qualifier;
        // createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    /**
     * Walks the tree depth first, adding two spaces per level. A view that is not VISIBLE hides
     * its whole subtree, and buttons print too because they are TextViews.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
