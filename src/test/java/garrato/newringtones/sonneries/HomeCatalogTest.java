/*
 * Robolectric tests that drive AppHomeActivity's home tab against a served catalog. Each test
 * first calls open(), which builds the activity, moves the clock past the delayed resume task and
 * waits until loading has ended with categories filled. The tests then read the lists through
 * their adapters and view holders. Favourites are checked in the fav_tab table itself, as
 * "item_id:status" strings, so the tests see what was stored rather than only what the buttons
 * show. Playback timing comes from the shadow main-looper clock, which run(ms) advances.
 */
package garrato.newringtones.sonneries;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.data.db.DatabaseHelper;
import app.model.Ringtone;
import cn.pedant.SweetAlert.SweetAlertDialog;
import garrato.newringtones.sonneries.adapter.CategoryAdapter;
import garrato.newringtones.sonneries.adapter.RTItemAdapter;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 1-5 of the home screen, with the stand-in server's catalog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class HomeCatalogTest {

    /**
     * Set by open() and replaced in the offline test. Every helper reads views through it, so
     * open() must run before row, strip, click or favRows.
     */
    AppHomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.freshProcess();
        // Animations off, as on a test device: the host runs a row's change animation by moving the clock
        ValueAnimator.setDurationScale(0);
        StandIn.start();
    }

    /** Opens Home; onResume's 350 ms task runs at once (it loads again if the first load is already in), then no load may be left running. */
    AppHomeActivity open() throws Exception {
        home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        // Moving the shadow clock 400 ms puts it past the 350 ms resume task, so the idle() that
        // follows runs that task. Idling without the advance would leave the task queued.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        shadowOf(getMainLooper()).idle();
        // Requiring a non-empty categories list as well keeps the wait from ending at a moment
        // when no load is running but nothing has been parsed yet.
        StandIn.idleUntil(() -> !home.isLoading && !home.categories.isEmpty());
        Thread.sleep(20); // the parse is posted just after isLoading drops
        // The real sleep lets the post reach the main queue, and this idle then runs it, so the
        // lists are filled before any assertion.
        run(20);
        return home;
    }

    void run(long ms) {
        // Advances the shadow clock by ms and runs each main-looper task that falls due within
        // that span, so delayed posts such as the player's prepare and progress ticks fire in
        // step.
        shadowOf(getMainLooper()).idleFor(ms, MILLISECONDS);
    }

    static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's items list instead of the bound views, so the result is the data
        // order, including rows that are not laid out. The cast fails if the list holds another
        // adapter type.
        for (Ringtone r : ((RTItemAdapter) list.getAdapter()).items) ids.add(r.id);
        return ids;
    }

    RTItemAdapter.ItemHolder row(int i) {
        run(20);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. The
        // 400x760 dp qualifiers leave room for the early rows these tests ask for.
        return (RTItemAdapter.ItemHolder) home.rv_list_top.findViewHolderForAdapterPosition(i);
    }

    CategoryAdapter.ItemHolder strip(int i) {
        run(20);
        return (CategoryAdapter.ItemHolder) home.rv_list_category.findViewHolderForAdapterPosition(i);
    }

    void click(int id) {
        home.findViewById(id).performClick();
    }

    List<String> favRows() {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor. A favourite that is turned off keeps its row with
        // status 0 rather than being deleted, so 101 toggled on then off reads "101:0".
        try (Cursor c = DatabaseHelper.getInstance(home).getReadableDatabase().rawQuery("select item_id, status from fav_tab", null)) {
            while (c.moveToNext()) rows.add(c.getInt(0) + ":" + c.getInt(1));
        }
        return rows;
    }

    @Test
    public void catalogFillsHomeListAndTopStrip_offlineDialogOpensCollection() throws Exception {
        open(); // the catalog answers 401 without the Bearer header
        assertEquals(asList(101, 102, 103), ids(home.rv_list_top));
        assertEquals("Morning_Bell", row(0).tv_name.getText().toString());
        // The strip shows only two categories, in capitals, while the categories tab in the other
        // test class titles the same category "Classic".
        assertEquals(2, home.rv_list_category.getAdapter().getItemCount());
        assertEquals("CLASSIC", strip(0).btn_category.getText().toString());
        assertEquals("NATURE", strip(1).btn_category.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity built next shows a SweetAlertDialog at creation.
        // Its confirm button switches to tab index 2, the collection, and selects that tab's
        // option button.
        shadowOf(cm).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals(2, home.currentTab);
        assertTrue(home.optionButton3.isSelected());
        assertEquals(View.VISIBLE, home.layout_content_3.getVisibility());
    }

    @Test
    public void playerBar_playPauseNextPrevSeekAndEnd() throws Exception {
        open();
        row(0).layout_body.performClick();
        // playState as these tests use it: 2 while preparing, 3 playing, 4 paused. The other test
        // class shows 1 after the sleep timer stops playback.
        assertEquals(2, home.playState);
        assertEquals(View.VISIBLE, row(0).audio_loading.getVisibility());
        run(250); // prepared after 200 ms
        assertEquals(3, home.playState);
        assertTrue(home.mediaPlayer.isPlaying());
        assertEquals("Morning_Bell", home.nameText.getText().toString());
        assertEquals(View.VISIBLE, row(0).btn_audio_progress.getVisibility());
        assertEquals(View.INVISIBLE, row(0).audio_loading.getVisibility());
        run(1200); // 1 s of the ringtone's 2 s
        // The bar holds the position as a percentage of the duration: 1000 ms of a 2000 ms
        // ringtone gives 50. The seek step below uses the same 0-100 scale.
        assertEquals(50, home.seek_bar.getProgress());

        // Clicking the row that is already playing pauses it instead of restarting it.
        row(0).layout_body.performClick();
        assertEquals(4, home.playState);
        assertFalse(home.mediaPlayer.isPlaying());

        // Next works from the paused item 101: it moves to 102 and starts it once prepared. Prev
        // then returns to index 0.
        click(R.id.btn_next);
        run(250);
        assertEquals(102, home.currentItem.id);
        assertEquals(3, home.playState);
        click(R.id.btn_prev);
        run(250);
        assertEquals(101, home.currentItem.id);
        assertEquals(0, home.currentIndex);

        SeekBar bar = home.seek_bar;
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Calling setProgress between the start and stop of tracking mimics a drag, and the seek
        // is applied on stop. 50 of a 4000 ms item gives 2000 ms; the 10 ms run allows a small
        // overshoot.
        bar.setProgress(50);
        drag.onStopTrackingTouch(bar);
        run(10);
        int at = home.mediaPlayer.getCurrentPosition(); // half of the 4 s
        assertTrue(at + "", at >= 2000 && at <= 2010);

        // When the item reaches its end, playback advances on its own from index 0 to index 1.
        run(2300); // past the 4000 ms end: the next one plays
        assertEquals(102, home.currentItem.id);
        assertEquals(1, home.currentIndex);
        assertEquals(3, home.playState);
    }

    @Test
    public void favouriteButtonStoresAndCollectionListsIt() throws Exception {
        open();
        row(0).layout_body.performClick();
        // The favourite button acts on the current item, so a row has to be played first.
        click(R.id.btn_fav);
        assertTrue(home.favButton.isSelected());
        assertEquals(asList("101:1"), favRows());

        click(R.id.btn_option_3);
        click(R.id.btn_collection_1);
        assertEquals(asList(101), ids(home.rv_list_collection));
        assertEquals("Favorites (1)", home.collectionButton1.getText().toString());
    }

    @Test
    public void searchByButtonKeyboardAndTyping_emptyShowsAll() throws Exception {
        open();
        // Text changes filter the list as they are typed. Clicking option 1 restores the
        // three-item home list, while clearing the text shows all ten catalog items.
        home.et_search.setText("chime"); // typing; case is ignored
        assertEquals(asList(102), ids(home.rv_list_top));
        click(R.id.btn_option_1);
        assertEquals(asList(101, 102, 103), ids(home.rv_list_top));
        click(R.id.btn_search);
        assertEquals(asList(102), ids(home.rv_list_top));
        click(R.id.btn_option_1);
        home.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(asList(102), ids(home.rv_list_top));
        home.et_search.setText("");
        assertEquals(10, home.rv_list_top.getAdapter().getItemCount());
    }

    @Test
    public void topStripCategoryShowsItsRingtones() throws Exception {
        open();
        strip(1).btn_category.performClick();
        // Picking the NATURE strip button swaps the top list for that category's items.
        assertEquals(asList(106, 107), ids(home.rv_list_top));
        assertEquals("Birdsong", row(0).tv_name.getText().toString());
        assertTrue(strip(1).btn_category.isSelected());
    }

    @Test
    public void listsKeepEachIdOnce() throws Exception {
        open();
        // 101, 102, 104, 106, 108 sit in two categories each
        home.et_search.setText("o");
        assertEquals(asList(101, 102, 104, 106, 107, 108), ids(home.rv_list_top));
        home.et_search.setText("");
        assertEquals(asList(101, 102, 103, 104, 105, 106, 107, 108, 109, 110), ids(home.rv_list_top));
    }

    @Test
    public void favouriteToggledTwiceUpdatesItsOneRow() throws Exception {
        open();
        row(0).layout_body.performClick();
        click(R.id.btn_fav);
        // The second click turns the favourite off. The table keeps a single row for 101, whose
        // status is rewritten and not duplicated.
        click(R.id.btn_fav);
        assertFalse(home.favButton.isSelected());
        assertEquals(asList("101:0"), favRows());
        click(R.id.btn_fav);
        assertEquals(asList("101:1"), favRows());
    }
}
