/*
 * Robolectric tests of the details screen's card. They cover opening it from a home row, swiping
 * between cards, play and pause with their loading and progress views, share, favourite, download
 * with progress, cancel, failure and offline handling, and the permission types behind
 * checkPermissions. Each test builds a fresh home activity in open and passes its intent through a
 * Parcel before building the details screen. Play states are compared as raw numbers: 1 idle, 2
 * preparing, 3 playing, 4 paused. Downloads and playback are awaited with StandIn.idleUntil, while
 * fixed idle calls only run the main looper.
 */
package garrato.newringtones.sonneries;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.view.View;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.data.db.DatabaseHelper;
import garrato.newringtones.sonneries.adapter.ProdAdapter;
import garrato.newringtones.sonneries.adapter.RTItemAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 1-5: the details screen opened from a home row, its card buttons and download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class DetailsTest {
    /**
     * The media permission set. On its own it satisfies type 0 but not type 1, which also needs
     * write settings.
     */
    static final String[] MEDIA = {"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"};
    /**
     * The details activity opened by the current test; the helpers read it after open.
     */
    RTDtlsActivity d;

    @Before
    public void setUp() throws Exception {
        StandIn.freshProcess();
        StandIn.start();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Opens the details screen as the user does: the menu button of a row in the home top strip. */
    void open(int row) throws Exception {
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        // Waits both for the list to load and for the wanted row's holder to be laid out, because
        // the click needs that holder.
        StandIn.idleUntil(() -> !home.currentItems.isEmpty() && home.rv_list_top.findViewHolderForAdapterPosition(row) != null);
        ((RTItemAdapter.ItemHolder) home.rv_list_top.findViewHolderForAdapterPosition(row)).btn_menu.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The menu button must start the details activity by its explicit class.
        assertEquals(RTDtlsActivity.class.getName(), next.getComponent().getClassName());
        // The system hands the new screen a copy of the extras, not home's own list.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading, or createFromParcel would read past
        // the written data.
        parcel.setDataPosition(0);
        d = Robolectric.buildActivity(RTDtlsActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // 100 ms of looper time lets the picker lay out and bind the first card.
        idle(100);
    }

    /** The current (centred) card. */
    ProdAdapter.ViewHolder card() {
        // Cast to the picker's own layout manager to read the position of the current card.
        return (ProdAdapter.ViewHolder) d.item_picker.findViewHolderForAdapterPosition(((f.j.a.c_2) d.item_picker.getLayoutManager()).B);
    }

    File file(String name) {
        return new File(d.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name + ".mp3");
    }

    /** The download_tab row of an item as "file|local_path", or null. */
    String downloadRow(int id) {
        try (Cursor c = DatabaseHelper.getInstance(d).getReadableDatabase().rawQuery(
                "select file, local_path from download_tab where item_id = ?", new String[]{"" + id})) {
            // Joins the two columns with a bar, for example Soft_Chime|path; a missing row gives
            // null.
            return c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) : null;
        }
    }

    /** The user's choice on the system write-settings screen. */
    void writeSettings(boolean allowed) {
        shadowOf(d.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                d.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void menuButtonOpensCardAndSwipeChangesIt() throws Exception {
        // Row 1 of the top strip is Soft_Chime (id 102), so itemIndex starts at 1.
        open(1);
        assertEquals(1, d.itemIndex);
        assertEquals("Soft_Chime", card().tv_name.getText().toString());
        card().btn_play_pause.performClick();
        StandIn.idleUntil(() -> d.playState == 3);
        int at = ((f.j.a.c_2) d.item_picker.getLayoutManager()).B;
        // Scrolling one card on moves to itemIndex 2. The picker listener must then release the
        // player and reset playState to 1.
        d.item_picker.smoothScrollToPosition(at + 1);
        StandIn.idleUntil(() -> d.itemIndex == 2);
        assertNull("the new card stops the player", d.mediaPlayer);
        assertEquals(1, d.playState);
        assertEquals("Marimba_Wake", d.currentItem.file);
        assertEquals("Marimba_Wake", card().tv_name.getText().toString());
    }

    @Test
    public void playButtonPlaysWithProgressAndPauses() throws Exception {
        open(1);
        ProdAdapter.ViewHolder c = card();
        c.btn_play_pause.performClick();
        // The click sets state 2 and shows the loading view at once, before the stream is
        // prepared.
        assertEquals(2, d.playState);
        assertEquals(View.VISIBLE, c.audio_loading.getVisibility());
        StandIn.idleUntil(() -> d.playState == 3);
        assertEquals(View.VISIBLE, c.btn_audio_progress.getVisibility());
        assertEquals(View.INVISIBLE, c.audio_loading.getVisibility());
        float start = c.btn_audio_progress.progress;
        // Waits for the progress to move beyond its value at the start of playing.
        StandIn.idleUntil(() -> c.btn_audio_progress.progress > start);
        assertEquals(3, d.playState);
        // A second tap pauses: state 4, the player stopped and the progress hidden.
        c.btn_play_pause.performClick();
        assertEquals(4, d.playState);
        assertFalse(d.mediaPlayer.isPlaying());
        assertEquals(View.INVISIBLE, c.btn_audio_progress.getVisibility());
    }

    /** A card rebound while its stream prepares shows Play again; a tap then waits for the preparation. */
    @Test
    public void playTappedAgainWhilePreparingWaitsForIt() throws Exception {
        // A duration of 4000 ms and a preparation delay of 60000 ms keep the player preparing
        // while the download runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 60000));
        open(1);
        shadowOf(d.getApplication()).grantPermissions(MEDIA);
        card().btn_play_pause.performClick();
        // The download rebinds the card during preparation; once it ends, the card shows Play
        // again.
        card().btn_download.performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        StandIn.idleUntil(() -> !progress.isShowing());
        assertEquals(View.VISIBLE, card().btn_play_pause.getVisibility());
        // A device's player throws when started before it is prepared.
        shadowOf(d.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // This tap must not call start on the unprepared player, which ASSERT would fail. The
        // state stays 2 until preparation ends.
        card().btn_play_pause.performClick();
        assertEquals(2, d.playState);
        // 60 s covers the preparation delay, after which playback starts.
        idle(60000);
        assertEquals(3, d.playState);
        assertTrue(d.mediaPlayer.isPlaying());
    }

    @Test
    public void shareOpensChooserWithStoreLink() throws Exception {
        open(1);
        card().btn_share.performClick();
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the store details page of this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + d.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteButtonStoresFavourite() throws Exception {
        open(1);
        card().btn_fav.performClick();
        // After the tap, item 102's fav_tab row has status 1.
        assertTrue(card().btn_fav.isSelected());
        try (Cursor c = DatabaseHelper.getInstance(d).getReadableDatabase().rawQuery(
                "select status from fav_tab where item_id = 102", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void downloadShowsProgressSavesFileAndRow() throws Exception {
        open(1);
        // Granting MEDIA lets checkPermissions(0, true) pass, so the download starts.
        shadowOf(d.getApplication()).grantPermissions(MEDIA);
        card().btn_download.performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        StandIn.idleUntil(() -> !progress.isShowing());
        File f = file("Soft_Chime");
        assertTrue(f.length() > 0);
        // The row stores the file name and the absolute path of the saved file.
        assertEquals("Soft_Chime|" + f.getAbsolutePath(), downloadRow(102));
        // The extra idle lets the card rebind with the delete icon.
        idle(100);
        assertEquals(R.drawable.delete_ic, shadowOf(card().btn_download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelStopsDownload() throws Exception {
        open(1);
        shadowOf(d.getApplication()).grantPermissions(MEDIA);
        // The downloader's 3 threads are busy, so Cancel surely comes before this download ends.
        ExecutorService pool = f.d.g.a_2.a().b.b;
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) pool.submit(() -> { busy.await(); return null; });
        // The latch is released in finally, so the blocking tasks end even when an assertion
        // fails.
        try {
            card().btn_download.performClick();
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // Pressing the dialog's negative button must close it within 10 ms of looper time.
            progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(10);
            assertFalse(progress.isShowing());
        } finally {
            busy.countDown();
        }
        // Once the pool drains, no file, row or delete icon may remain from the cancelled
        // download.
        StandIn.idleUntil(() -> ((ThreadPoolExecutor) pool).getActiveCount() == 0);
        idle(100);
        assertFalse(file("Soft_Chime").exists());
        assertNull(downloadRow(102));
        assertNotEquals(R.drawable.delete_ic, shadowOf(card().btn_download.getDrawable()).getCreatedFromResId());
    }

    /** A failed download closes the progress and tells the user; offline, neither download nor play starts. */
    @Test
    public void downloadFailureAndOfflineTellTheUser() throws Exception {
        open(1);
        shadowOf(d.getApplication()).grantPermissions(MEDIA);
        // Pointing the current item at a missing file makes the download fail. That must close the
        // progress and toast Download failed without saving anything.
        d.currentItem.link = "https://ringtones.example/audio/Missing.mp3";
        card().btn_download.performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        StandIn.idleUntil(() -> !progress.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(file("Soft_Chime").exists());
        assertNull(downloadRow(102));
        ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the download button shows a different, non-progress dialog and
        // play creates no player.
        shadowOf(cm).setActiveNetworkInfo(null);
        card().btn_download.performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertNotSame(progress, offline);
        assertFalse(offline instanceof ProgressDialog);
        assertTrue(offline.isShowing());
        card().btn_play_pause.performClick();
        assertNull(d.mediaPlayer);
        assertEquals(1, d.playState);
    }

    /** Type 0 needs the media set, 1 adds write-settings, 2 needs storage + contacts and write-settings. */
    @Test
    public void permissionTypesCheckTheirPermissions() throws Exception {
        open(1);
        // Write settings are refused first, so types 1 and 2 fail until writeSettings(true).
        writeSettings(false);
        int shown = ShadowDialog.getShownDialogs().size();
        // With false, a failed check shows no dialog. With true, it shows one whose contacts part
        // is hidden for type 0.
        assertFalse(d.checkPermissions(0, false));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(d.checkPermissions(0, true));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(View.GONE, ask.findViewById(R.id.layout_part_2).getVisibility());
        shadowOf(d.getApplication()).grantPermissions(MEDIA);
        assertTrue(d.checkPermissions(0, false));
        assertFalse(d.checkPermissions(1, false));
        writeSettings(true);
        assertTrue(d.checkPermissions(1, false));
        // Type 2 with true shows the dialog with its contacts part visible.
        assertFalse(d.checkPermissions(2, true));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.layout_part_2).getVisibility());
        shadowOf(d.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        assertTrue(d.checkPermissions(2, false));
        // Type 2 still needs write settings even with all its permissions granted.
        writeSettings(false);
        assertFalse(d.checkPermissions(2, false));
        writeSettings(true);
        // Type 1 also needs MEDIA: revoking it fails type 1 even though write settings is allowed.
        shadowOf(d.getApplication()).denyPermissions(MEDIA);
        assertFalse(d.checkPermissions(1, false));
    }
}
