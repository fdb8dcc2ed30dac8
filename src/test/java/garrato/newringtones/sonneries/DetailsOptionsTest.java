/*
 * Robolectric tests that drive the ringtone details screen the way a user does. They open it from
 * a home row's menu button, then press card and option buttons to check deleting, credits, setting
 * the ringtone, a contact's ringtone, the alarm and the notification sound, the permission dialog,
 * back with an interstitial, and the rating counters. Every test begins with StandIn.freshProcess
 * and StandIn.start, and reuses one home activity across its open calls. Finished downloads are
 * seeded through record, which writes a three-byte file and a download_tab row. The main looper is
 * advanced by hand, so clicks are followed by idle before their effects are asserted.
 */
package garrato.newringtones.sonneries;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.db.DatabaseHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import garrato.newringtones.sonneries.adapter.ProdAdapter;
import garrato.newringtones.sonneries.adapter.RTItemAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 6-9: delete, credits, set-as options with their dialogs, back; and the rules under them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class DetailsOptionsTest {
    /**
     * The permission set for checkPermissions type 0. Granting it lets the media part of every
     * check pass.
     */
    static final String[] MEDIA = {"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"};
    /**
     * Storage and contacts permissions that option 2 needs, matching the type 2 set checked in the
     * other test class.
     */
    static final String[] CONTACTS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    Application app;
    /**
     * Created by the first open and then reused, so a test that opens two ringtones goes through
     * the same home list.
     */
    AppHomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.freshProcess();
        app = RuntimeEnvironment.getApplication();
        StandIn.start();
    }

    static void idle() {
        // Runs the main-looper tasks due within one simulated second. Tests that wait on downloads
        // use StandIn.idleUntil instead.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** Opens the details screen at a ringtone as the user does: the menu button of its home row. */
    RTDtlsActivity open(int id) throws Exception {
        // The home list loads asynchronously, so the first open waits until currentItems is
        // non-empty.
        if (home == null) {
            home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
            StandIn.idleUntil(() -> !home.currentItems.isEmpty());
        }
        // Linear search for the row whose item has this id. An id that is not in the list runs
        // past the end, and get then throws.
        int row = 0;
        while (home.currentItems.get(row).id != id) row++;
        // Scrolls the row into view and idles so its view holder exists;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        home.rv_list_top.scrollToPosition(row);
        idle();
        ((RTItemAdapter.ItemHolder) home.rv_list_top.findViewHolderForAdapterPosition(row)).btn_menu.performClick();
        // The intent that the menu button started on home is used to build the details activity,
        // which is set up and idled before the test checks that it shows the requested item.
        RTDtlsActivity d = Robolectric.buildActivity(RTDtlsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(id, d.currentItem.id);
        return d;
    }

    static ProdAdapter.ViewHolder card(RTDtlsActivity d) {
        // The holder of the current card, at the adapter position read from the picker's layout
        // manager.
        return (ProdAdapter.ViewHolder) d.item_picker.findViewHolderForAdapterPosition(((f.j.a.c_2) d.item_picker.getLayoutManager()).B);
    }

    static int icon(ImageButton b) {
        // Identifies the drawable by the resource id it was created from, so tests can tell
        // delete_ic from download_ic.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    static SweetAlertDialog sweet() {
        // The most recently shown dialog. The cast fails if the last dialog was not a
        // SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    File music(String name) {
        // A name plus .mp3 under the app's external music directory, where tests expect downloads
        // to land.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name + ".mp3");
    }

    /** A finished download: the file and its download_tab row. */
    File record(int id, File f) throws Exception {
        // Parent directories are created first because the music or cache subdirectory may not
        // exist yet. The three bytes make a non-empty file.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Fills only item_id, file and local_path. The row stores the file's name and its full
        // path.
        DatabaseHelper.getInstance(app).getWritableDatabase().execSQL("INSERT INTO download_tab (item_id, file, local_path) VALUES (?, ?, ?)",
                new Object[]{id, f.getName(), f.getPath()});
        return f;
    }

    void canWrite(boolean allowed) {
        // Sets the WRITE_SETTINGS app-op for this uid and package to allowed or errored, modelling
        // the user's choice on the system screen.
        shadowOf((AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void click(SweetAlertDialog dialog, int button) {
        // Idling after the click lets the button's listener, and anything it posts, run before
        // assertions.
        dialog.getButton(button).performClick();
        idle();
    }

    // Job 6
    @Test
    public void deleteAsksThenRemovesRowAndFile() throws Exception {
        // Item 101 is seeded as already downloaded, so its card shows delete_ic and the button
        // asks before deleting.
        File f = record(101, music("Morning_Bell"));
        RTDtlsActivity d = open(101);
        assertEquals(R.drawable.delete_ic, icon(card(d).btn_download));
        card(d).btn_download.performClick();
        SweetAlertDialog ask = sweet();
        assertTrue(ask.isShowing());
        assertTrue(f.exists());
        // After confirm, the row and the file are gone and the button is back to download_ic.
        click(ask, SweetAlertDialog.BUTTON_CONFIRM);
        assertNull(DatabaseHelper.getInstance(app).getLocalPath(101));
        assertFalse(f.exists());
        assertEquals(R.drawable.download_ic, icon(card(d).btn_download));
    }

    // Job 7
    @Test
    public void creditsShowNamesOpeningTheirLinks() throws Exception {
        // Item 101 has full credits. The author and licence names are shown, and each opens its
        // link with ACTION_VIEW.
        Dialog c = credits(open(101));
        assertEquals("Morning_Bell", text(c, R.id.RingtoneTitle));
        assertEquals("Lena Hart", text(c, R.id.authorLink));
        assertEquals("CC BY 4.0", text(c, R.id.licenceLink));
        c.findViewById(R.id.authorLink).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://ringtones.example/authors/lena-hart", view.getDataString());
        c.findViewById(R.id.licenceLink).performClick();
        assertEquals("https://creativecommons.org/licenses/by/4.0/", shadowOf(app).getNextStartedActivity().getDataString());
        // Item 102 has no author, so both author views are hidden.
        c = credits(open(102));
        assertEquals("Soft_Chime", text(c, R.id.RingtoneTitle));
        assertEquals(View.GONE, c.findViewById(R.id.author).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.authorLink).getVisibility());
    }

    /**
     * Presses the card's credits button, then finds the dialog fragment by the tag credits, under
     * which ProdActionHandler shows it.
     */
    static Dialog credits(RTDtlsActivity d) {
        card(d).btn_cc.performClick();
        idle();
        Dialog c = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("credits")).getDialog();
        assertTrue(c.isShowing());
        return c;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    // Job 8: option 1 with the permissions granted downloads the file first, then sets the phone's ringtone.
    @Test
    public void ringtoneOptionDownloadsThenSetsIt() throws Exception {
        // MEDIA is granted and no file is recorded, so option 1 must download first and the
        // progress dialog shows at once.
        shadowOf(app).grantPermissions(MEDIA);
        RTDtlsActivity d = open(101);
        d.findViewById(R.id.btn_option1).performClick();
        assertTrue(d.progressDialog.isShowing());
        ContentResolver cr = app.getContentResolver();
        // Download and setting do not finish within the click, so the test waits until the
        // RINGTONE setting is written.
        StandIn.idleUntil(() -> Settings.System.getString(cr, Settings.System.RINGTONE) != null);
        // More than three bytes shows a real download rather than a seeded three-byte file.
        assertTrue(music("Morning_Bell").length() > 3);
        assertEquals(music("Morning_Bell").getPath(), DatabaseHelper.getInstance(app).getLocalPath(101));
        // The stored setting must equal the default ringtone URI that RingtoneManager reports.
        assertEquals(Settings.System.getString(cr, Settings.System.RINGTONE),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).toString());
        assertEquals(d.getString(R.string.change_rt_msg), sweet().getTitleText());
        // The media entry inserted for the file carries the app name as its artist.
        assertEquals(d.getString(R.string.app_name), artist(shadowOf(cr)));
    }

    // Job 8: option 2 picks a contact (request 2015) and sets its ringtone.
    @Test
    public void contactOptionSetsPickedContactsRingtone() throws Exception {
        shadowOf(app).grantPermissions(CONTACTS);
        record(101, music("Morning_Bell"));
        RTDtlsActivity d = open(101);
        // Registered under the media authority, so media store calls from the activity reach
        // DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        d.findViewById(R.id.btn_option2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
        // 2015 is the request code that option 2 uses for the contact picker.
        assertEquals(2015, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        ShadowContentResolver resolver = shadowOf(d.getContentResolver());
        // The contact query yields one row whose _id column reads 7 and whose other columns read
        // the name shown in the success title.
        resolver.setCursor(contact, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndexOrThrow(String column) { return column.equals("_id") ? 0 : 1; }
            @Override public String getString(int i) { return i == 0 ? "7" : "Ann"; }
        });
        // Returning the picked contact's URI with RESULT_OK runs the activity's result handling
        // for request 2015.
        shadowOf(d).receiveResult(pick.intent, RTDtlsActivity.RESULT_OK, new Intent().setData(contact));
        idle();
        // The first update must target the contact and set CUSTOM_RINGTONE to a media content URI.
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertTrue(update.getContentValues().getAsString(ContactsContract.Data.CUSTOM_RINGTONE).startsWith("content://media/"));
        assertEquals(String.format(d.getString(R.string.assign_rt_msg), "Ann"), sweet().getTitleText());
        assertEquals(d.getString(R.string.app_name), artist(resolver));
    }

    /** The artist of the first media store entry inserted. */
    static String artist(ShadowContentResolver resolver) {
        // Reads the ARTIST value of the first recorded insert; this throws if nothing was
        // inserted.
        return resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.ARTIST);
    }

    /** The media store as on a device: a delete that matches no entry removes none (Robolectric's fake throws). */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Counts inserts, so each one returns the given URI with a new id appended: /1 for the
         * first, /2 for the second.
         */
        int entries;
        @Override public boolean onCreate() { return true; }
        /**
         * Queries return null, so a lookup of an existing entry finds nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, ++entries); }
        /**
         * Deletes report zero removed rows instead of failing.
         */
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // Job 8: missing permissions ask (contacts part only for option 2); Deny warns; return from write settings retries.
    @Test
    public void permissionDialogDenyWarnsAndWriteSettingsReturnRetries() throws Exception {
        // Write settings are refused and no media permission is granted yet, so options 3, 2 and 4
        // all show the permission dialog.
        canWrite(false);
        record(101, music("Morning_Bell"));
        RTDtlsActivity d = open(101);
        d.findViewById(R.id.btn_option3).performClick();
        // Option 3 hides the dialog's contacts part, while option 2 below shows it.
        assertEquals(View.GONE, sweet().findViewById(R.id.layout_part_2).getVisibility());
        click(sweet(), SweetAlertDialog.BUTTON_CANCEL);
        // Cancel (Deny) shows the permission warning toast.
        assertTrue(ShadowToast.showedToast(d.getString(R.string.permission_warning_text)));
        d.findViewById(R.id.btn_option2).performClick();
        assertEquals(View.VISIBLE, sweet().findViewById(R.id.layout_part_2).getVisibility());
        click(sweet(), SweetAlertDialog.BUTTON_CANCEL);
        d.findViewById(R.id.btn_option4).performClick();
        // Confirm on option 4 sends the user to the system write-settings screen with request code
        // 1000. No alarm is set before the return.
        click(sweet(), SweetAlertDialog.BUTTON_CONFIRM);
        ShadowActivity.IntentForResult settings = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(1000, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
        // Permissions are granted before the result comes back, so the retry on return succeeds
        // and writes ALARM_ALERT.
        shadowOf(app).grantPermissions(MEDIA);
        canWrite(true);
        shadowOf(d).receiveResult(settings.intent, RTDtlsActivity.RESULT_OK, null);
        idle();
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
        assertEquals(d.getString(R.string.change_alarm_msg), sweet().getTitleText());
    }

    // Job 9
    @Test
    public void backGoesBackEverySecondOneAfterReadyInterstitial() throws Exception {
        RTDtlsActivity d = open(101);
        // The first back, through the button, finishes the screen and leaves the ready ad unused.
        d.interstitialAd.ready = true;
        d.findViewById(R.id.btn_back).performClick();
        assertTrue(d.isFinishing());
        assertTrue(d.interstitialAd.ready);
        d = open(101);
        d.interstitialAd.ready = true;
        // The second back, through the key, takes the ad: ready drops to false and the screen
        // still finishes.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(d.interstitialAd.ready);
        assertTrue(d.isFinishing());
    }

    // showRatingDialog's counters, run through option 3 (notification) with the file already downloaded.
    @Test
    public void ratingDialogFollowsItsCounters() throws Exception {
        // MEDIA is granted and the file is already recorded, so option 3 sets the notification
        // sound without downloading.
        shadowOf(app).grantPermissions(MEDIA);
        record(101, music("Morning_Bell"));
        RTDtlsActivity d = open(101);
        View notification = d.findViewById(R.id.btn_option3);
        notification.performClick();
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        // The first use shows the rating prompt as a custom-image dialog. Cancelling it counts one
        // not-liked answer, locks Statutratings and leaves ContactCounter at 1.
        assertEquals(SweetAlertDialog.CUSTOM_IMAGE_TYPE, sweet().getAlertType());
        click(sweet(), SweetAlertDialog.BUTTON_CANCEL);
        assertEquals(1, d.getSharedPreferences("SetAsContactCounter", 0).getInt("ContactCounter", 0));
        assertTrue(d.getSharedPreferences("Statutratings", 0).getBoolean("locked", false));
        SharedPreferences notLiked = d.getSharedPreferences("NotLiked", 0);
        assertEquals(1, notLiked.getInt("NotLikedCounter", 0));
        // Uses 2 to 4 show the plain success dialog, and NotLikedCounter still rises to 2, 3 and
        // 4.
        for (int i = 2; i <= 4; i++) {
            notification.performClick();
            assertEquals(SweetAlertDialog.SUCCESS_TYPE, sweet().getAlertType());
            assertEquals(i, notLiked.getInt("NotLikedCounter", 0));
        }
        // the counter reads 2 on the third use: it is reset to 0
        assertEquals(0, d.getSharedPreferences("SetAsContactCounter", 0).getInt("ContactCounter", -1));
        // With ContactCounter back at 0, the prompt appears again.
        notification.performClick();
        assertEquals(SweetAlertDialog.CUSTOM_IMAGE_TYPE, sweet().getAlertType());
        // Setting valide in MyPref turns the prompt off, so the next use shows only the success
        // dialog.
        d.getSharedPreferences("MyPref", 0).edit().putBoolean("valide", true).commit();
        notification.performClick();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, sweet().getAlertType());
    }

    // DeleteDownloadListener deletes the file at the stored local_path, and drops a row whose file is gone.
    @Test
    public void deleteUsesStoredPathAndDropsRowOfMissingFile() throws Exception {
        // Item 101's file sits in the cache directory rather than the music directory, so only the
        // stored local_path can find it.
        File elsewhere = record(101, new File(app.getCacheDir(), "kept/Morning_Bell.mp3"));
        // Item 102 keeps its row, but its file is deleted straight away.
        record(102, music("Soft_Chime")).delete();
        for (int id : new int[]{101, 102}) {
            RTDtlsActivity d = open(id);
            card(d).btn_download.performClick();
            click(sweet(), SweetAlertDialog.BUTTON_CONFIRM);
            // For both items, confirm removes the row and the card no longer reports the ringtone
            // as downloaded.
            assertNull(DatabaseHelper.getInstance(app).getLocalPath(id));
            assertFalse(card(d).ringtone.isDownloaded());
        }
        assertFalse(elsewhere.exists());
    }
}
