/*
 * Robolectric tests for the other jobs of AppHomeActivity: the categories grid and its
 * per-category list, the collection tab, the sleep timer, the overflow menu, back handling and the
 * app-status gate. open() also waits for the static packageName, so a test starts only after the
 * status answer has arrived in this test. The static appStatus and packageName fields and the
 * countDownTimer outlive a single test, so tearDown cancels the timer and resets both statics.
 * Each helper that acts idles the main looper afterwards, so posted UI work settles before the
 * assertions.
 */
package garrato.newringtones.sonneries;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.callbacks.NetworkCheckRunnable;
import app.data.db.DatabaseHelper;
import app.model.Ringtone;
import app.ui.MoreAppsDialog;
import garrato.newringtones.sonneries.adapter.CategoryAdapter;
import garrato.newringtones.sonneries.adapter.RTItemAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home screen jobs 6-11 (issue 6): categories tab, collection, sleep timer, menu, back, appstat 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class HomeTabsTest {

    /**
     * Set by open() or built directly in the app-status test; tearDown reads it to cancel the
     * timer.
     */
    AppHomeActivity home;
    /**
     * idle() on this shadow runs the tasks already due without moving the clock. idleFor also
     * moves the clock forward.
     */
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        StandIn.freshProcess();
        StandIn.start();
    }

    @After
    public void tearDown() {
        // The timer ticks in real time, so cancelling it keeps ticks from running into the next
        // test. The statics are reset because the next activity reads them when it starts.
        if (home != null && home.countDownTimer != null) home.countDownTimer.cancel();
        AppHomeActivity.appStatus = 0;
        AppHomeActivity.packageName = null;
    }

    /** Opens Home and waits for the catalog and the status answer (onResume asks for it 350 ms in). */
    void open() throws Exception {
        home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        // tearDown sets packageName to null, so a non-null value means this test's status answer
        // has been handled.
        StandIn.idleUntil(() -> AppHomeActivity.packageName != null && !home.isLoading && !home.categories.isEmpty());
    }

    void click(int id) {
        home.findViewById(id).performClick();
        looper.idle();
    }

    RecyclerView.ViewHolder row(int listId, int pos) {
        looper.idle();
        // Returns null when the position is not laid out. The idle first lets pending layout
        // finish.
        return ((RecyclerView) home.findViewById(listId)).findViewHolderForAdapterPosition(pos);
    }

    void pick(int pos) {
        ((CategoryAdapter.ItemHolder) row(R.id.rv_list_cate, pos)).btn_category.performClick();
        looper.idle();
    }

    void playFirstRow() throws Exception {
        ((RTItemAdapter.ItemHolder) row(R.id.rv_list_top, 0)).layout_body.performClick();
        // Playback is not immediate: preparing comes first, so the helper waits for state 3
        // (playing).
        StandIn.idleUntil(() -> home.playState == 3);
    }

    static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (Ringtone r : ((RTItemAdapter) list.getAdapter()).items) ids.add(r.id);
        return ids;
    }

    boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Checks that the list panel replaced the grid, that the title matches, and that the ids match
     * in order.
     */
    void assertList(String title, Integer... expected) {
        assertTrue(shown(R.id.layout_body_category_2));
        assertFalse(shown(R.id.layout_body_category_1));
        assertEquals(title, ((TextView) home.findViewById(R.id.tv_selected_category)).getText().toString());
        assertEquals(Arrays.asList(expected), ids(home.rv_list_item_by_category));
    }

    /**
     * Back on the category list returns to the grid instead of leaving the screen.
     */
    void backToGrid() {
        home.onBackPressed();
        looper.idle();
        assertTrue(shown(R.id.layout_body_category_1));
        assertFalse(shown(R.id.layout_body_category_2));
    }

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesTabOpensCategoriesWithAnInterstitialEverySecondPick() throws Exception {
        open();
        click(R.id.btn_option_2);
        assertTrue(shown(R.id.layout_body_category_1));
        // The ad's readiness is set by hand. An ad is due on even picks only. Pick 2 shows the
        // ready ad and clears the flag. Pick 4 is even, but nothing is ready, so its category
        // opens at once.
        home.interstitialAd.ready = true;
        pick(0); // 1st pick: no ad, Classic opens at once
        assertTrue(home.interstitialAd.ready);
        assertList("Classic", 104, 105, 101);
        backToGrid();
        pick(1); // 2nd pick: the ready ad shows, Nature opens when it is hidden
        assertFalse(home.interstitialAd.ready);
        assertList("Nature", 106, 107);
        backToGrid();
        pick(2);
        assertList("Premium", 108, 109);
        backToGrid();
        pick(3); // 4th pick: no ad ready, New opens at once
        assertList("New", 110, 102);
    }

    @Test
    public void filtersShowNewPremiumAndTopDownloadsByDownloadsEachIdOnce() throws Exception {
        open();
        click(R.id.btn_option_2);
        click(R.id.tv_new);
        assertList(home.getString(R.string.new_rt), 110, 102);
        backToGrid();
        click(R.id.tv_premium);
        assertList(home.getString(R.string.premium_rt), 108, 109);
        backToGrid();
        click(R.id.tv_top);
        // Top lists all ten ids, each once, ordered by download count from highest to lowest.
        assertList(home.getString(R.string.top_telecharger_rt), 108, 104, 106, 101, 109, 102, 107, 105, 103, 110);
    }

    @Test
    public void collectionTabListsFavouritesAndDownloadsWithTheirCounts() throws Exception {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The favourites are saved before open, so the counts built when the tab opens include
        // them.
        db.saveFavorite(101, 0, 1);
        db.saveFavorite(106, 0, 1);
        open();
        // a finished download's row (as DownloadListener writes it)
        db.getWritableDatabase().execSQL("INSERT INTO download_tab (item_id, file, link, duration, favorites, downloads, local_path) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{104, "Old_Phone", "https://ringtones.example/audio/Old_Phone.mp3", 3, 0, 910, home.getExternalFilesDir(null) + "/Old_Phone.mp3"});
        click(R.id.btn_option_3);
        assertTrue(shown(R.id.layout_content_3));
        // The collection tab first shows the downloads, the list behind collection button 2,
        // before any collection button is clicked.
        assertEquals(Arrays.asList(104), ids(home.rv_list_collection));
        assertEquals("Old_Phone", ((RTItemAdapter.ItemHolder) row(R.id.rv_list_collection, 0)).tv_name.getText().toString());
        assertTrue(text(R.id.btn_collection_1).endsWith("(2)"));
        assertTrue(text(R.id.btn_collection_2).endsWith("(1)"));
        click(R.id.btn_collection_1);
        assertEquals(Arrays.asList(101, 106), ids(home.rv_list_collection));
        assertTrue(home.collectionButton1.isSelected());
        click(R.id.btn_collection_2);
        assertEquals(Arrays.asList(104), ids(home.rv_list_collection));
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlaybackAtZero() throws Exception {
        open();
        playFirstRow();
        click(R.id.btn_timer);
        WheelView wheel = home.findViewById(R.id.options1);
        // The picker's first entry is "2 mins", and selecting index 0 sets 120 seconds.
        assertEquals("2 mins", wheel.adapter.a.get(0));
        wheel.setCurrentItem(0);
        click(R.id.btnSubmit);
        // After submit, the picker's container is no longer in the view tree.
        assertNull(home.findViewById(R.id.outmost_container));
        // java.util.Timer ticks in real time and posts to the main looper
        StandIn.idleUntil(() -> "01:59".equals(text(R.id.tv_count_down)));
        assertNotEquals(1, home.playState);
        // With 1 second left, the next tick reaches zero. At zero the timer clears itself,
        // releases the player to null and sets playState to 1.
        home.remainingSeconds = 1; // skip the rest of the 2 minutes
        StandIn.idleUntil(() -> home.countDownTimer == null);
        assertEquals("00:00", text(R.id.tv_count_down));
        assertNull(home.mediaPlayer);
        assertEquals(1, home.playState);
    }

    @Test
    public void timerEntriesMapToTheirSeconds() throws Exception {
        open();
        String[] entries = {"2 mins", "1 hour", "5 hours"};
        int[] seconds = {120, 3600, 18000};
        for (int i = 0; i < entries.length; i++) {
            click(R.id.btn_timer);
            WheelView wheel = home.findViewById(R.id.options1);
            wheel.setCurrentItem(wheel.adapter.a.indexOf(entries[i]));
            click(R.id.btnSubmit);
            // Each wheel entry maps to its seconds: "2 mins" to 120, "1 hour" to 3600, "5 hours"
            // to 18000. The entry text serves as the failure message.
            assertEquals(entries[i], seconds[i], home.remainingSeconds);
        }
    }

    @Test
    public void menuItemsOpenTheirLinksAndTheSettingsScreen() throws Exception {
        open();
        int[] items = {R.id.btn_menu_item_1, R.id.btn_menu_item_2, R.id.btn_menu_item_3, R.id.btn_menu_item_4};
        // Only the first three items open links, which is why links is one shorter than items; the
        // fourth opens FAQActivity.
        int[] links = {R.string.app_link_1, R.string.store_link, R.string.privacy_policy_link};
        for (int i = 0; i < items.length; i++) {
            click(R.id.btn_menu);
            // A fresh popup is fetched after each menu click and dismissed at the end of the pass,
            // so each item is clicked in a newly shown menu.
            PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(items[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (i < 3) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(home.getString(links[i]), next.getDataString());
            } else {
                assertEquals(FAQActivity.class.getName(), next.getComponent().getClassName());
            }
            popup.dismiss();
        }
    }

    @Test
    public void backOnFirstTabPausesAndMoreAppsDialogLeaveFinishes() throws Exception {
        open();
        playFirstRow();
        // On the first tab, back pauses playback (state 4) and shows the More Apps dialog. The
        // activity only finishes through that dialog's negative button.
        home.onBackPressed();
        looper.idle();
        assertEquals(4, home.playState);
        assertFalse(home.mediaPlayer.isPlaying());
        DialogFragment more = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("More Apps");
        assertTrue(more instanceof MoreAppsDialog);
        assertTrue(more.getDialog().isShowing());
        assertFalse(home.isFinishing());
        ((AlertDialog) more.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void appStatOneShowsTheNewAppDialogInsteadOfTabsAndItOpensTheStore() {
        // Both statics are set before the activity is built, because it reads them at start.
        // packageName becomes the id in the store link.
        AppHomeActivity.appStatus = 1; // as the splash's status listener sets it
        AppHomeActivity.packageName = "x.y";
        home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        // Running past the 350 ms resume task may show its own dialog. That dialog is captured as
        // before, so assertNotSame proves the tab click opened a new one.
        looper.idleFor(400, TimeUnit.MILLISECONDS);
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.btn_option_2);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.Napp_text), ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // With appStatus 1, the tab click shows the dialog, and the current tab and its content
        // stay unchanged.
        assertEquals(0, home.currentTab);
        assertFalse(shown(R.id.layout_content_2));
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=x.y", next.getDataString());
    }

    /** The main queue's pending NetworkCheckRunnable message, if any. */
    static Message pendingPoll() {
        // Reads the private mMessages head and each message's next field by reflection, walking
        // the queue in due-time order. It returns the first message whose callback is a
        // NetworkCheckRunnable.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof NetworkCheckRunnable) return m;
        }
        return null;
    }

    @Test
    public void networkCheckPollsEveryFiveSecondsUntilAppStatOne() throws Exception {
        open();
        assertFalse(shown(R.id.tv_error));
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Idles exactly up to the pending poll's due time, so one poll tick runs and no more.
        looper.idleFor(pendingPoll().getWhen() - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertTrue(shown(R.id.tv_error)); // the tick saw the lost connection
        // After a tick, the next poll is queued exactly 5000 ms ahead.
        assertEquals(5000, pendingPoll().getWhen() - SystemClock.uptimeMillis());
        AppHomeActivity.appStatus = 1;
        // With appStatus 1, the next tick shows the new-app dialog and queues no further poll, so
        // pendingPoll returns null.
        looper.idleFor(5000, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        assertEquals(home.getString(R.string.Napp_text), ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        assertNull(pendingPoll());
    }
}
