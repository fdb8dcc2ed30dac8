/*
 * Runs the main ringtone screen: it fetches a catalogue of categories over the network, shows it
 * in four tabs (home list, category grid with a per-category list, local collection, premium
 * list), and plays one chosen ringtone at a time with a MediaPlayer. Most list methods refill the
 * shared currentItems list and then notify the adapters, while currentTab and currentIndex tell
 * the player code which RecyclerView row to refresh. Playback goes playAt, playItem, asynchronous
 * prepare, then start, with progressUpdater polling the player once a second while it plays.
 * Connectivity broadcasts, registered between onResume and onPause, either reload the catalogue or
 * clear it. A static appStatus gates navigation: at 1 the tab buttons, back and reloads show a
 * rating dialog instead of content.
 */
package garrato.newringtones.sonneries;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.callbacks.AlertDialogRunnable;
import app.callbacks.AppLinkClickListener;
import app.callbacks.AppLovinInitListener;
import app.callbacks.BannerAdViewListener;
import app.callbacks.BaseActivity;
import app.callbacks.FullscreenAdListener;
import app.callbacks.InterstitialAdCallback;
import app.callbacks.NetworkCheckRunnable;
import app.callbacks.NewClickListener;
import app.callbacks.PrivacyPolicyClickListener;
import app.callbacks.SleepTimerSelectListener;
import app.callbacks.StoreLinkClickListener;
import app.callbacks.TopDownloadsClickListener;
import app.callbacks.VolleyErrorListener;
import app.callbacks.VolleyResponseListener;
import app.data.db.DatabaseHelper;
import app.data.db.ItemCallback;
import app.data.db.WsCallHelper;
import app.model.Category;
import app.model.PlayState;
import app.model.Ringtone;
import app.ui.ConsentErrorListener;
import app.ui.ConsentUpdateListener;
import app.ui.MenuDismissListener;
import app.ui.MoreAppsDialog;
import app.ui.PremiumClickListener;
import app.ui.SearchActionListener;
import app.ui.SearchTextWatcher;
import app.ui.SettingsClickListener;
import app.ui.TopCategoryClickListener;
import app.ui.decor.DividerDecoration;
import app.ui.decor.ItemSpacing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import garrato.newringtones.sonneries.adapter.CategoryAdapter;
import garrato.newringtones.sonneries.adapter.RTItemAdapter;
import garrato.newringtones.sonneries.utility.AppUtils;

/**
 * Acts as the seek bar listener and as the completion listener of each MediaPlayer it creates; its
 * onClick handles the collection, tab, player, favorite, search and timer buttons.
 */
public class AppHomeActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * progressUpdater reposts itself on this handler every second while the player is playing;
     * callers remove pending posts before reposting, so one loop runs at a time.
     */
    public Handler handler = new Handler();
    public Runnable progressUpdater;
    /**
     * Player state code: 1 stopped, 2 preparing, 3 playing, 4 paused, as set by stopPlayback,
     * playItem, its prepared callback and the pause paths; the same codes are copied onto the
     * current Ringtone.
     */
    public int playState;
    public Ringtone currentItem;

    public boolean isLoading;

    public long lastUpdate;
    /**
     * Visible tab: 0 home list, 1 categories, 2 collection, 3 premium. It picks which adapter and
     * RecyclerView the player refreshes.
     */
    public int currentTab;
    /**
     * Position in currentItems of the row being played, -1 when none; playAdjacent steps from it.
     */
    public int currentIndex;
    /**
     * Id of the category last opened on the home tab; a value below 1 makes selectTab(0) show the
     * home categories instead.
     */
    public int selectedCategoryId;
    public ArrayList<Category> categories;
    /**
     * One list passed to the top, collection and category-item adapters; most refills clear it and
     * call notifyAdapters before adding rows, so no RecyclerView keeps positions past the new
     * size.
     */
    public ArrayList<Ringtone> currentItems;
    public MediaPlayer mediaPlayer;
    /**
     * Created in onCreate for the delayed NetworkCheckRunnable; onDestroy and the rate-dialog
     * branch of updateConnectionState clear its queue.
     */
    public Handler uiHandler = null;
    public BroadcastReceiver networkReceiver;
    public IntentFilter networkFilter;
    /**
     * Static mode flag read across the screen: 0 allows remote loading and tab navigation, 1 sends
     * the tab buttons, back and connection changes to showRateDialog.
     */
    public static int appStatus;
    /**
     * Package id appended to the store address opened by showRateDialog.
     */
    public static String packageName;

    @BindView(R.id.btn_menu)
    public ImageButton btn_menu;
    @BindView(R.id.et_search)
    public EditText et_search;

    @BindView(R.id.layout_controllers)
    public LinearLayout layout_controllers;
    @BindView(R.id.layout_body)
    public LinearLayout layout_body;
    @BindView(R.id.layout_content_1)
    public LinearLayout layout_content_1;
    @BindView(R.id.layout_content_2)
    public LinearLayout layout_content_2;
    @BindView(R.id.layout_content_3)
    public LinearLayout layout_content_3;
    @BindView(R.id.layout_content_4)
    public LinearLayout layout_content_4;
    @BindView(R.id.rv_list_category)
    public RecyclerView rv_list_category;

    @BindView(R.id.rv_list_top)
    public RecyclerView rv_list_top;
    @BindView(R.id.rv_list_item_by_category)
    public RecyclerView rv_list_item_by_category;
    @BindView(R.id.rv_list_collection)
    public RecyclerView rv_list_collection;
    @BindView(R.id.rv_list_premium)
    public RecyclerView rv_list_premium;

    /**
     * categoryItemAdapter and sideCategoryAdapter stay null until selectTab(1) creates them, which
     * is why notifyAdapters and updateListUI check for null.
     */
    public RTItemAdapter topAdapter;
    public CategoryAdapter categoryAdapter;
    public RTItemAdapter categoryItemAdapter;
    public CategoryAdapter sideCategoryAdapter;
    public RTItemAdapter collectionAdapter;
    public RTItemAdapter premiumAdapter;

    /**
     * Favorites and downloads toggles on the collection tab; their selected state records which
     * collection is shown, and updateListUI, onResume and updateConnectionState read it back.
     */
    public TextView collectionButton1;
    public TextView collectionButton2;

    @BindView(R.id.tv_error)
    public TextView tv_error;
    @BindView(R.id.tv_count_down)
    public TextView tv_count_down;

    @BindView(R.id.tv_top_category)
    public TextView tv_top_category;

    @BindView(R.id.seek_bar)
    public SeekBar seek_bar;

    /**
     * Tab buttons; after selectTab exactly one of them is selected, and onBackPressed treats
     * optionButton1 being selected as being on the home tab.
     */
    public Button optionButton1;
    public Button optionButton2;
    public Button optionButton3;
    public Button optionButton4;

    public TextView nameText;
    public ImageView playPauseButton;
    public ImageButton favButton;

    /**
     * Consent state from the User Messaging Platform, refreshed in onCreate.
     */
    public ConsentInformation consentInfo;

    /**
     * Interstitial shown by the premium tab button and by showInterstitialAd once it has loaded.
     */
    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAd;

    public AppHomeActivity() {
        // Updates the seek bar and the playing row every second while playing
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                // The loop ends by itself: once the player is null or not playing, no new post is
                // made, and updatePlayerUi or onStopTrackingTouch start it again.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    long maxDuration;
                    if (mediaPlayer != null) {
                        System.out.println("Media duration " + mediaPlayer.getDuration());
                        // Track length in ms comes from the ringtone's listed duration when
                        // positive, else from the player, with 60000 ms when the player reports
                        // less than 1 ms; for example maxDurationSec 30 gives 30000 ms as the base
                        // of the percentage.
                        if (maxDurationSec > 0) {
                            maxDuration = maxDurationSec * 1000;
                        } else {
                            maxDuration = mediaPlayer.getDuration();
                            if (maxDuration < 1L) {
                                maxDuration = 60000L;
                            }
                        }
                    } else {
                        maxDuration = 0L;
                    }
                    // The progress is written to the bar and to the item;
                    // findViewHolderForAdapterPosition returns null when the playing row is
                    // scrolled off screen, so the null checks below just skip that row.
                    int progress = AppUtils.getPercentage(mediaPlayer.getCurrentPosition(), maxDuration);
                    seek_bar.setProgress(progress);
                    currentItem.progress = progress;
                    if (currentTab == 0) {
                        RTItemAdapter.ItemHolder holder = (RTItemAdapter.ItemHolder) rv_list_top.findViewHolderForAdapterPosition(currentIndex);
                        if (holder != null) {
                            holder.applyState(playState, progress);
                        }
                    } else if (currentTab == 1) {
                        RTItemAdapter.ItemHolder holder = (RTItemAdapter.ItemHolder) rv_list_item_by_category.findViewHolderForAdapterPosition(currentIndex);
                        if (holder != null) {
                            holder.applyState(playState, progress);
                        }
                    } else if (currentTab == 2) {
                        RTItemAdapter.ItemHolder holder = (RTItemAdapter.ItemHolder) rv_list_collection.findViewHolderForAdapterPosition(currentIndex);
                        if (holder != null) {
                            holder.applyState(playState, progress);
                        }
                    } else if (currentTab == 3) {
                        RTItemAdapter.ItemHolder holder = (RTItemAdapter.ItemHolder) rv_list_premium.findViewHolderForAdapterPosition(currentIndex);
                        if (holder != null) {
                            holder.applyState(playState, progress);
                        }
                    }
                    handler.postDelayed(this, 1000L);
                }
            }
        };
    }

    /**
     * Fetches the catalogue: a call made while isLoading is set returns at once, offline shows a
     * warning whose button opens the collection tab, and nothing is fetched unless appStatus is 0.
     * displayDialog shows the inherited progress dialog during the request.
     */
    public final void loadRemoteData(boolean displayDialog) {
        if (isLoading)
            return;

        if (!ConnectivityReceiver.isConnected()) {
            if (!isFinishing()) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.network_error));
                dialog.setContentText(getString(R.string.network_error_context));
                dialog.setConfirmText(getString(R.string.network_error_btn));
                dialog.setCancelable(false);
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        selectTab(2);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                dialog.show();
            }
            return;
        }
        if (appStatus == 0) {
            // isLoading is set before the request and cleared in its callback for any status code,
            // so overlapping calls collapse into one request.
            isLoading = true;
            if (displayDialog) {
                if (!this.isFinishing()) {
                    try {
                        if (this.progressDialog != null) {
                            if (this.progressDialog.isShowing())
                                this.progressDialog.dismiss();
                            this.progressDialog.setMessage("Loading...");
                            this.progressDialog.show();
                        }
                    } catch (Exception e) {
                        System.out.println("error dialog"+e);
                    }
                }
            }
            final String ws_link = "https://ringtones.example/popular2020cc/";

            Log.d("Test", "mylog ws_link: " + ws_link);
            // The dialog and isLoading are reset for any outcome; parsing and list changes are
            // posted with runOnUiThread because they touch views and adapters.
            new WsCallHelper().wsCallByGet(ws_link, new ItemCallback() {

                @Override
                public void onItemEvent(int code, final Object payload) {
                    if (!AppHomeActivity.this.isFinishing()) {
                        if (AppHomeActivity.this.progressDialog != null)
                            AppHomeActivity.this.progressDialog.dismiss();
                    }
                    AppHomeActivity.this.isLoading = false;
                    Log.d("Test", "mylog ws_link status: " + code);
                    if (code == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String response = (String) payload;
                                try {
                                    JSONObject json = new JSONObject(response);

                                    // The response must hold a Categories object keyed by category
                                    // name; each value becomes a Category, and sounds already seen
                                    // in earlier categories are skipped by id, so a ringtone
                                    // listed in two categories appears once in currentItems. A
                                    // response without that key leaves the lists as they were.
                                    if (json.has("Categories")) {
                                        currentItems.clear();
                                        categories.clear();
                                        JSONObject categoryObject = json.getJSONObject("Categories");
                                        JSONArray categoryNames = categoryObject.names();
                                        int count = categoryNames.length();
                                        for (int i = 0; i < count; i++) {
                                            String categoryName = categoryNames.getString(i);
                                            JSONObject categoryJSONObject = categoryObject.getJSONObject(categoryName);
                                            Category category = new Category(categoryJSONObject);
                                            categories.add(category);
                                            for (Ringtone ringtone : category.sounds) {
                                                if (!containsItem(currentItems, ringtone)) {
                                                    currentItems.add(ringtone);
                                                }
                                            }
                                        }
                                        // Flags are applied before the UI update so rows show the
                                        // favorite and download marks from the database.
                                        refreshItemFlags();
                                        updateListUI(currentItems);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Any status other than 200 shows a "Server not found" alert on the UI
                        // thread.
                        runOnUiThread(new AlertDialogRunnable(AppHomeActivity.this, "Error", "Server not found"));

                    }

                }

            });

        }
    }

    /**
     * With no player it starts the first item of the list; otherwise it pauses a playing player or
     * resumes a paused one. While preparing (state 2) it does nothing, since starting a
     * MediaPlayer before it is prepared throws IllegalStateException.
     */
    public final void togglePlayPause() {
        if (mediaPlayer == null) {
            playAt(0);
            return;
        }

        if (mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                playState = 4;
            }
        } else {
            if (playState == 2) {
                return;
            }
            if (mediaPlayer != null) {
                mediaPlayer.start();
                playState = 3;
            }
        }
        updatePlayerUi();
    }

    /**
     * Tapping the item already loaded toggles it instead of restarting it; otherwise the previous
     * item is marked stopped and the new index is played. An index at or past the end is ignored,
     * e.g. index 5 on a 5-item list does nothing.
     */
    public void playAt(int index) {
        try {
            if (mediaPlayer != null && currentItem != null && currentItems.size() > index) {
                Ringtone ringtone = currentItems.get(index);
                if (currentItem.id == ringtone.id) {
                    togglePlayPause();
                    return;
                }
            }
            if (currentItem != null) {
                currentItem.playState = 1;
            }
            if (currentItems.size() > index) {
                currentIndex = index;
                Ringtone ringtone = currentItems.get(index);
                playItem(ringtone);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used before the more-apps dialog on back: a playing player is paused and kept, while a
     * player that is preparing or already paused is stopped and released.
     */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 4;
            updatePlayerUi();
        } else if (mediaPlayer != null) {
            stopPlayback();
        }
    }

    /**
     * Releases the player and sets it to null, which later null checks read as nothing loaded; if
     * stop or release throws, the reference is still dropped. currentItem keeps pointing at the
     * item but is reset to progress 0 and state 1.
     */
    public final void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer = null;
        }

        if (currentItem != null) {
            currentItem.progress = 0;
            currentItem.playState = 1;
        }
        playState = 1;

        updatePlayerUi();
    }

    /**
     * Matches by id, not by object, with a linear scan; callers use it to keep lists free of
     * duplicate ids, so building a list of n sounds takes up to n² comparisons.
     */
    public final boolean containsItem(ArrayList<Ringtone> array, Ringtone ringtone) {
        for (Ringtone item : array) {
            if (item.id == ringtone.id)
                return true;
        }
        return false;
    }

    /**
     * Order matters: the content view is set before views are looked up, ButterKnife binds the
     * annotated fields before the first of them is used, and the lists and adapters exist before
     * loadRemoteData can fill them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_app_home);

        // The ad SDK is initialised first, then one interstitial and one banner are created and
        // start loading, each reporting to its own listener.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.getInstance( this ).initializeSdk( new AppLovinInitListener(this) );
        // Interstitial Ad
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this );
        interstitialAd.setListener( new FullscreenAdListener(this) );

        // Load the first ad
        interstitialAd.loadAd();

        // BANNER
        bannerAd = new MaxAdView( "YOUR_BANNER_AD_UNIT_ID", this );

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Banner height is 90 dp on tablets and 50 dp otherwise, converted to pixels and applied
        // to both the container and the ad view, which sits at the container's bottom.
        int heightPx = AppLovinSdkUtils.dpToPx( this, AppLovinSdkUtils.isTablet(this) ? 90 : 50 );

        MaxAdView adView = bannerAd;

        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);

        ViewGroup.LayoutParams params = adContainerView.getLayoutParams();
        params.height = heightPx;
        adContainerView.setLayoutParams(params);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, heightPx);

        lp.gravity = Gravity.BOTTOM;
        adContainerView.addView(bannerAd, lp);
        adView.setListener( new BannerAdViewListener(this) );

        // Load the ad
        bannerAd.loadAd();


        // FIRST OPEN PRIVACY
        ConsentRequestParameters paramss = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // The consent update runs asynchronously through ConsentUpdateListener; canRequestAds
        // below reads state saved in an earlier session, so it can be true before that update
        // finishes.
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        consentInfo.requestConsentInfoUpdate(this, paramss,
                new ConsentUpdateListener(this),
                ConsentErrorListener.INSTANCE);

        // Consent obtained in the previous session can be used to request ads.
        if (consentInfo.canRequestAds()) {
            AppLovinPrivacySettings.setHasUserConsent(true, this);

        }

        getSharedPreferences("AnalyticsStat", 0).getBoolean("locked", true);

        // Binds the @BindView fields; btn_menu, et_search, seek_bar and the layouts are null
        // before this call.
        ButterKnife.bind(this, getWindow().getDecorView());


        optionButton1 = findViewById(R.id.btn_option_1);
        optionButton2 = findViewById(R.id.btn_option_2);
        optionButton3 = findViewById(R.id.btn_option_3);
        optionButton4 = findViewById(R.id.btn_option_4);
        ImageView prevButton = findViewById(R.id.btn_prev);
        playPauseButton = findViewById(R.id.btn_play_pause);
        ImageView nextButton = findViewById(R.id.btn_next);
        nameText = findViewById(R.id.tv_name);
        favButton = findViewById(R.id.btn_fav);
        ImageButton timerButton = findViewById(R.id.btn_timer);
        collectionButton1 = findViewById(R.id.btn_collection_1);
        collectionButton2 = findViewById(R.id.btn_collection_2);

        // Starting state: home tab, no row playing, empty lists, player stopped.
        lastUpdate = 0;
        currentTab = 0;
        currentIndex = -1;
        categories = new ArrayList<Category>();
        currentItems = new ArrayList<Ringtone>();
        playState = 1;

        // The popup menu is inflated again on every tap; its four entries each get their own
        // listener and touching outside closes it.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View inflate = ((LayoutInflater) AppHomeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_menu, null);
                inflate.findViewById(R.id.btn_menu_item_1).setOnClickListener(new AppLinkClickListener(AppHomeActivity.this));
                inflate.findViewById(R.id.btn_menu_item_2).setOnClickListener(new StoreLinkClickListener(AppHomeActivity.this));
                inflate.findViewById(R.id.btn_menu_item_3).setOnClickListener(new PrivacyPolicyClickListener(AppHomeActivity.this));
                inflate.findViewById(R.id.btn_menu_item_4).setOnClickListener(new SettingsClickListener(AppHomeActivity.this));
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Closes the popup window when touch outside of it - when looses focus
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new MenuDismissListener(AppHomeActivity.this));
                popupWindow.showAsDropDown(view);
            }
        });

        // POP OUT ANIMATION
        Slide slideTransition = new Slide();
        slideTransition.setSlideEdge(Gravity.LEFT);
        slideTransition.setDuration(
                getResources().getInteger(R.integer.anim_duration_long));
        getWindow().setReenterTransition(slideTransition);
        getWindow().setExitTransition(slideTransition);

        findClickableView(R.id.btn_search);

        et_search.addTextChangedListener(new SearchTextWatcher(this));

        et_search.setOnEditorActionListener(new SearchActionListener(this));

        collectionButton1.setOnClickListener(this);
        collectionButton2.setOnClickListener(this);

        // MY COLLECTION
        collectionAdapter = new RTItemAdapter(AppHomeActivity.this, currentItems, currentTab);


        LinearLayoutManager topLayout = new LinearLayoutManager(getApplicationContext());
        rv_list_collection.setLayoutManager(topLayout);
        rv_list_collection.setItemAnimator(new DefaultItemAnimator());
        rv_list_collection.addItemDecoration(new DividerDecoration(AppHomeActivity.this, 1, 4));
        rv_list_collection.setAdapter(collectionAdapter);

        nameText = findViewById(R.id.tv_name);
        tv_count_down = findViewById(R.id.tv_count_down);

        playPauseButton = findViewById(R.id.btn_play_pause);
        seek_bar.setOnSeekBarChangeListener(this);

        findClickableView(R.id.btn_option_1);
        findClickableView(R.id.btn_option_2);
        findClickableView(R.id.btn_option_3);
        findClickableView(R.id.btn_option_4);
        findClickableView(R.id.btn_prev);
        findClickableView(R.id.btn_play_pause);
        findClickableView(R.id.btn_next);
        findClickableView(R.id.btn_fav);
        findClickableView(R.id.btn_timer);

        // Only the home content is left visible and its tab button selected.
        layout_content_1.setVisibility(View.VISIBLE);
        layout_content_1.setVisibility(View.GONE);
        layout_content_2.setVisibility(View.GONE);
        layout_content_3.setVisibility(View.GONE);
        layout_content_4.setVisibility(View.GONE);

        layout_content_1.setVisibility(View.VISIBLE);
        optionButton1.setSelected(true);

        // Horizontal strip of categories on the home tab; taps go to TopCategoryClickListener.
        categoryAdapter = new CategoryAdapter(AppHomeActivity.this, categories, 1, new TopCategoryClickListener(this));

        LinearLayoutManager leftManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        leftManager.removeAllViews();

        rv_list_category.setLayoutManager(leftManager);
        rv_list_category.setItemAnimator(new DefaultItemAnimator());
        rv_list_category.addItemDecoration(new ItemSpacing(0, 10, 0, 0));
        rv_list_category.setAdapter(categoryAdapter);

        // TOP CATEGORY

        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_list_top.setLayoutManager(topLayoutManager);
        rv_list_top.setItemAnimator(new DefaultItemAnimator());
        rv_list_top.addItemDecoration(new DividerDecoration(AppHomeActivity.this, 1, 4));

        topAdapter = new RTItemAdapter(AppHomeActivity.this, currentItems, currentTab);


        rv_list_top.setAdapter(topAdapter);

        // PREMIUM ITEMS
        premiumAdapter = new RTItemAdapter(AppHomeActivity.this, new ArrayList<Ringtone>(), currentTab);

        LinearLayoutManager premiumLayout = new LinearLayoutManager(getApplicationContext());
        rv_list_premium.setLayoutManager(premiumLayout);
        rv_list_premium.setItemAnimator(new DefaultItemAnimator());
        rv_list_premium.addItemDecoration(new DividerDecoration(AppHomeActivity.this, 1, 4));
        rv_list_premium.setAdapter(premiumAdapter);


        // INIT UI
        nameText.setText("");
        stopPlayback();
        currentIndex = -1;
        currentTab = 0;
        // END INIT UI

        loadRemoteData(true);


        // The error banner shows the connection state at launch; updateConnectionState keeps it
        // current afterwards.
        if (ConnectivityReceiver.isConnected()) {
            setViewVisibility(R.id.tv_error, View.GONE);
        } else {
            setViewVisibility(R.id.tv_error, View.VISIBLE);
        }

        uiHandler = new Handler();

        // The receiver is registered in onResume and unregistered in onPause, so network
        // broadcasts are handled while the screen is in front.
        networkFilter = new IntentFilter("com.ringtone.NetworkAvailable");
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateConnectionState(ConnectivityReceiver.isConnected());
            }
        };

        optionButton4.setVisibility(View.GONE);

        // In normal mode a NetworkCheckRunnable is posted on uiHandler after 5000 ms; onDestroy
        // removes it if it has not run.
        if(appStatus == 0) {

            uiHandler.postDelayed(new NetworkCheckRunnable(this), 5000);
        }


    }

    /**
     * Marks the playing row in whichever adapter backs the visible tab; currentTab becomes 1 only
     * through selectTab, which creates categoryItemAdapter first, so that branch finds it set.
     */
    public final void updateRowState() {
        if (mediaPlayer != null) {
            mediaPlayer.isPlaying();
        }
        if (currentTab == 0) {
            topAdapter.setSelectedPosition(currentIndex);
        } else if (currentTab == 1) {
            categoryItemAdapter.setSelectedPosition(currentIndex);
        } else if (currentTab == 2) {
            collectionAdapter.setSelectedPosition(currentIndex);
        } else if (currentTab == 3) {
            premiumAdapter.setSelectedPosition(currentIndex);
        }
    }

    /**
     * Syncs the bottom player and the current item with playState through PlayState.ordinal. One
     * branch clears the name, resets the bar and shows the play icon; one shows the name, stop
     * icon and favorite mark and restarts the progress loop; one shows the name with the play
     * icon; one only refreshes the row.
     */
    public final void updatePlayerUi() {
        Ringtone ringtone = currentItem;
        if (ringtone == null) {
            return;
        }
        switch (PlayState.ordinal(playState)) {
            case 0:
            case 4:
                nameText.setText("");
                ringtone.playState = 1;

                updateRowState();
                playPauseButton.setImageResource(R.drawable.bt_play);
                seek_bar.setProgress(0);
                ringtone.progress = 0;
                break;
            case 1:
                updateRowState();
                break;
            case 2:
                nameText.setText(ringtone.file);
                ringtone.playState = 3;

                updateRowState();
                playPauseButton.setImageResource(R.drawable.bt_stop);
                favButton.setSelected(ringtone.isFavorite());
                // Removing before posting keeps a single progress loop even when this branch runs
                // more than once for the same track.
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 100);
                break;
            case 3:
                nameText.setText(ringtone.file);
                ringtone.playState = 4;

                updateRowState();
                playPauseButton.setImageResource(R.drawable.bt_play);
                break;
        }
    }

    /**
     * Callers pass 1 to show the player controls and 2 to hide them, not the tab index: the
     * category grid passes 2 and its item list passes 1.
     */
    public final void setControllersVisibility(int tab) {
        if (tab == 2) {
            layout_controllers.setVisibility(View.GONE);
        } else {
            layout_controllers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the ids marked favorite (status 1) and the downloaded ids, then sets favorites and
     * downloaded to 1 or 0 on every sound of every category, so a sound missing from a table is
     * reset to 0. A read error ends that table's read early and leaves the remaining ids
     * unflagged.
     */
    public final void refreshItemFlags() {
        ArrayList<Integer> favorites = new ArrayList<Integer>();
        Cursor favoriteCursor = DatabaseHelper.getInstance(this).getReadableDatabase()
                .rawQuery(String.format("Select * from fav_tab where status = 1"), null);
        try {
            if (favoriteCursor.moveToFirst()) {
                do {
                    favorites.add(favoriteCursor.getInt(favoriteCursor.getColumnIndex("item_id")));
                } while (favoriteCursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (favoriteCursor != null && !favoriteCursor.isClosed()) {
                favoriteCursor.close();
            }
        }

        ArrayList<Integer> downloads = new ArrayList<Integer>();
        Cursor downloadCursor = DatabaseHelper.getInstance(this).getReadableDatabase()
                .rawQuery(String.format("Select * from download_tab"), null);
        try {
            if (downloadCursor.moveToFirst()) {
                do {
                    downloads.add(downloadCursor.getInt(downloadCursor.getColumnIndex("item_id")));
                } while (downloadCursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (downloadCursor != null && !downloadCursor.isClosed()) {
                downloadCursor.close();
            }
        }

        // ArrayList.contains compares Integer values with equals, so ids match by value.
        for (Category category : categories) {
            for (Ringtone ringtone : category.sounds) {
                if (favorites.contains(ringtone.id)) {
                    ringtone.favorites = 1;
                } else {
                    ringtone.favorites = 0;
                }

                if (downloads.contains(ringtone.id)) {
                    ringtone.downloaded = 1;
                } else {
                    ringtone.downloaded = 0;
                }
            }
        }

    }

    /**
     * Refuses to play offline unless the item has a local file. It releases any previous player,
     * marks the item as preparing, prefers the local path over the link and prepares
     * asynchronously; the prepared callback sets state 3, starts playback and refreshes the UI. If
     * setup throws, the state returns to 1 and nothing plays.
     */
    public final void playItem(Ringtone item) {
        if (!ConnectivityReceiver.isConnected() && !item.hasLocalFile())
            return;

        stopPlayback();

        currentItem = item;

        try {
            playState = 2;
            item.playState = 2;

            // The listed duration in seconds overrides the player's own length in progressUpdater
            // when it is positive.
            maxDurationSec = item.duration;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (item.hasLocalFile()) {
                mediaPlayer.setDataSource(item.localPath);
            } else {
                mediaPlayer.setDataSource(item.link);
            }

            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    System.out.println("mediaPlayer duration: " + mp.getDuration());
                    playState = 3;
                    currentItem.playState = 3;

                    mediaPlayer.start();
                    updatePlayerUi();
                }
            });
            item.progress = 0;
        } catch (Exception e) {
            playState = 1;
            currentItem.playState = 1;

            e.printStackTrace();
        }
        // Runs at once so the screen shows the preparing state before the prepared callback fires.
        updatePlayerUi();
    }

    public int maxDurationSec;

    /**
     * Moves one row within currentItems and stops at either end without wrapping; with
     * currentIndex -1, next plays index 0 and previous does nothing.
     */
    public final void playAdjacent(boolean next) {
        int size = currentItems.size();
        if (next) {
            if ((currentIndex + 1) < size) {
                playAt(currentIndex + 1);
            }
        } else {
            if (currentIndex > 0) {
                playAt(currentIndex - 1);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Dragging cancels the progress loop so the updater does not move the thumb under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Converts the bar's 0 to 100 value to whole seconds of the player's length, e.g. progress 50
     * on a 30500 ms track gives 30500 / 1000 = 30 s, half is 15, so it seeks to 15000 ms;
     * fractions of a second are dropped. The loop restarts 100 ms later.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressUpdater);

            int duration = mediaPlayer.getDuration();
            int position = (int) (((double) progress / 100.0) * (duration / 1000));
            mediaPlayer.seekTo(position * 1000);
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * At the end of a track the next row plays; after the last row playAdjacent does nothing.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaPlayer != null) {
            playAdjacent(true);
        }
    }

    /**
     * A non-empty query stops playback, switches to the home tab and fills currentItems with each
     * sound whose file name contains the query, ignoring case and keeping each id once, e.g.
     * "rain" matches "Summer Rain.mp3". An empty query restores all sounds of all categories.
     */
    public final void search(String query) {
        if (query.length() > 0) {

            stopPlayback();
            if (currentTab != 0) {
                selectTab(0);
            }
            currentItems.clear();
            notifyAdapters();

            for (Category category : categories) {
                for (Ringtone ringtone : category.sounds) {
                    boolean contains = ringtone.file.toLowerCase().indexOf(query.toLowerCase()) > -1;
                    if (contains && !containsItem(currentItems, ringtone)) {
                        currentItems.add(ringtone);
                    }
                }
            }
            topAdapter.setItems(currentItems);

        } else {
            currentItems.clear();
            notifyAdapters();

            for (Category category : categories) {
                for (Ringtone ringtone : category.sounds) {

                    if (!containsItem(currentItems, ringtone)) {
                        currentItems.add(ringtone);
                    }

                }
            }
            topAdapter.notifyDataSetChanged();
            refreshList();

        }
        refreshList();
    }

    /**
     * Stops playback and resets every tab button and content panel before showing the chosen one,
     * so each tab starts with a stopped player.
     */
    public final void selectTab(int tabIndex) {
        stopPlayback();

        currentTab = tabIndex;

        optionButton1.setSelected(false);
        optionButton2.setSelected(false);
        optionButton3.setSelected(false);
        optionButton4.setSelected(false);

        layout_content_1.setVisibility(View.GONE);
        layout_content_2.setVisibility(View.GONE);
        layout_content_3.setVisibility(View.GONE);
        layout_content_4.setVisibility(View.GONE);

        if (tabIndex == 0) {
            optionButton1.setSelected(true);
            setControllersVisibility(1);
            layout_content_1.setVisibility(View.VISIBLE);

            // On the home tab a category chosen earlier is shown again; with none (id below 1) the
            // home categories are shown instead. If the remembered id matches no category, the
            // list stays empty and no category is highlighted.
            int lastChoiceId = selectedCategoryId;
            stopPlayback();
            if (lastChoiceId < 1) {
                showSelectedCategory();
                return;
            }

            Category category = null;
            currentIndex = -1;

            // If several categories share the id, the last one wins.
            for (Category cat : categories) {
                if (cat.id == lastChoiceId) {
                    category = cat;
                }
            }

            currentItems.clear();
            notifyAdapters();

            if (category != null) {
                selectedCategoryId = category.id;

                currentItems.addAll(category.sounds);
                category.getLocalizedName();
                refreshList();
            }
            topAdapter.setItems(currentItems);
            categoryAdapter.setSelectedCategory(category);

        } else if (tabIndex == 1) {
            optionButton2.setSelected(true);

            setControllersVisibility(2);

            layout_content_2.setVisibility(View.VISIBLE);

            // listMode 1 shows the category grid; showItemList switches to 2 for one category's
            // items, and onBackPressed uses 2 to go back to the grid.
            listMode = 1;
            setViewVisibility(R.id.layout_body_category_1, View.VISIBLE);
            setViewVisibility(R.id.layout_body_category_2, View.GONE);

            layout_content_2.findViewById(R.id.tv_premium).setVisibility(View.GONE);
            layout_content_2.findViewById(R.id.tv_premium).setOnClickListener(new PremiumClickListener(this));

            layout_content_2.findViewById(R.id.tv_new).setOnClickListener(new NewClickListener(this));
            layout_content_2.findViewById(R.id.tv_top).setOnClickListener(new TopDownloadsClickListener(this));

            // The grid adapter and item adapter are created anew each time tab 1 opens; the
            // divider is added once, since decorations would otherwise stack on the reused
            // RecyclerView.
            RecyclerView recycler = layout_content_2.findViewById(R.id.rv_list_cate);
            GridLayoutManager layoutManager = new GridLayoutManager(AppHomeActivity.this, 2, RecyclerView.VERTICAL, false);
            recycler.setLayoutManager(layoutManager);
            recycler.setItemAnimator(new DefaultItemAnimator());
            sideCategoryAdapter = new CategoryAdapter(this, categories, 2, new InterstitialAdCallback(this));
            recycler.setAdapter(sideCategoryAdapter);

            LinearLayoutManager topLayout = new LinearLayoutManager(getApplicationContext());

            rv_list_item_by_category.setLayoutManager(topLayout);
            rv_list_item_by_category.setItemAnimator(new DefaultItemAnimator());
            if (rv_list_item_by_category.getItemDecorationCount() == 0)
                rv_list_item_by_category.addItemDecoration(new DividerDecoration(AppHomeActivity.this, 1, 4));
            categoryItemAdapter = new RTItemAdapter(AppHomeActivity.this, currentItems, currentTab);
            rv_list_item_by_category.setAdapter(categoryItemAdapter);

        } else if (tabIndex == 2) {
            optionButton3.setSelected(true);
            setControllersVisibility(1);
            layout_content_3.setVisibility(View.VISIBLE);
            // The collection tab opens on downloads, which can play without network.
            showCollection(2);
        } else if (tabIndex == 3) {
            optionButton4.setSelected(true);
            setControllersVisibility(1);
            layout_content_4.setVisibility(View.VISIBLE);
            showPremiumItems();
        }

    }

    /**
     * Called after a catalogue load: it hands the new categories to both category adapters and
     * rebuilds the visible tab's list, leaving tab 1's view as it is. The items argument is only
     * logged.
     */
    public final void updateListUI(ArrayList<Ringtone> items) {
        System.out.println("updateListUIBy " + items.size());
        if (categoryAdapter != null)
            categoryAdapter.setCategories(this.categories);
        if (sideCategoryAdapter != null)
            sideCategoryAdapter.setCategories(this.categories);
        if (currentTab == 0) {
            showSelectedCategory();
        } else if (currentTab == 1) {

        } else if (currentTab == 2) {
            if (collectionButton2.isSelected()) {
                showCollection(2);
            } else {
                showCollection(1);
            }
        } else if (currentTab == 3) {
            showPremiumItems();
        }
    }

    /**
     * Fills the home list with the sounds of each category whose isHome holds, in catalogue order,
     * and clears any chosen category. With several home categories their sounds are joined without
     * removing duplicate ids.
     */
    public final void showSelectedCategory() {
        currentItems.clear();
        notifyAdapters();
        selectedCategoryId = -1;
        Category selectedItem = null;
        for (Category category : categories) {

            if (category.isHome()) {
                currentItems.addAll(category.sounds);
                selectedItem = category;
            }
        }
        topAdapter.notifyDataSetChanged();
        if (selectedItem != null) {
            selectedItem.getLocalizedName();
            refreshList();
        }
        categoryAdapter.setSelectedCategory(null);
    }

    public Category selectedCategory;
    public int listMode;

    /**
     * Shows one category on the home tab: it remembers its id for selectTab(0), stops playback,
     * replaces the list, highlights the category in the strip and scrolls to the top.
     */
    public static void showCategory(AppHomeActivity activity, Category category) {
        activity.stopPlayback();
        activity.currentIndex = -1;
        activity.selectedCategoryId = category.id;
        activity.currentItems.clear();
        activity.notifyAdapters();
        activity.currentItems.addAll(category.sounds);
        activity.topAdapter.setItems(activity.currentItems);
        activity.categoryAdapter.setSelectedCategory(category);
        category.getLocalizedName();
        activity.refreshList();
        activity.rv_list_top.scrollToPosition(0);
    }

    // type 1: premium, 2: new, 3: top downloads
    public static void showItemsByType(AppHomeActivity activity, int type) {
        activity.stopPlayback();
        activity.currentIndex = -1;
        activity.currentItems.clear();
        activity.notifyAdapters();
        String title = "";
        for (Category category : activity.categories) {
            if (type == 1 && category.premium == 1) {
                activity.currentItems.addAll(category.sounds);
                title = activity.getResources().getString(R.string.premium_rt);
            } else if (type == 2 && category.isNew == 1) {
                activity.currentItems.addAll(category.sounds);
                title = activity.getResources().getString(R.string.new_rt);
            } else if (type == 3) {
                for (Ringtone ringtone : category.sounds) {
                    if (!activity.containsItem(activity.currentItems, ringtone)) {
                        activity.currentItems.add(ringtone);
                    }
                }
                Collections.sort(activity.currentItems);
                title = activity.getResources().getString(R.string.top_telecharger_rt);
            }
        }
        activity.showItemList(activity.currentItems, title);
    }

    /**
     * Opens one category's sounds in the tab-1 item list, titled with its localized name.
     */
    public static void showCategoryItems(AppHomeActivity activity, Category category) {
        activity.stopPlayback();
        activity.currentIndex = -1;
        activity.currentItems.clear();
        activity.notifyAdapters();
        activity.currentItems.addAll(category.sounds);
        activity.showItemList(activity.currentItems, category.getLocalizedName());
    }


    /**
     * Points the tab-1 item adapter at the given list, clears its selection and swaps the grid for
     * the list with the given title. categoryItemAdapter is assigned only in selectTab(1), so that
     * tab must have been opened first.
     */
    public final void showItemList(ArrayList<Ringtone> sounds, String title) {
        categoryItemAdapter.items = sounds;
        categoryItemAdapter.selectedPosition = -1;
        categoryItemAdapter.notifyDataSetChanged();

        listMode = 2;
        setViewVisibility(R.id.layout_body_category_1, View.GONE);
        setViewVisibility(R.id.layout_body_category_2, View.VISIBLE);

        TextView topCategory = this.layout_content_2.findViewById(R.id.tv_selected_category);
        topCategory.setText(title);

        setControllersVisibility(1);
    }


    /**
     * Type 1 shows favorites and type 2 downloads; any other value leaves the list empty with both
     * buttons unselected. Downloads are built as new Ringtone objects from download_tab rows with
     * their local_path, so they do not need the catalogue; favorites come from catalogue sounds
     * flagged 1 and are empty when no catalogue is loaded.
     */
    public final void showCollection(int type) {
        stopPlayback();
        collectionButton1.setSelected(false);
        collectionButton2.setSelected(false);
        currentItems.clear();
        notifyAdapters();

        ArrayList<Ringtone> favoriteList = new ArrayList<Ringtone>();
        ArrayList<Ringtone> downloadList = new ArrayList<Ringtone>();
        Cursor cursor = DatabaseHelper.getInstance(this).getReadableDatabase()
                .rawQuery(String.format("Select * from download_tab"), null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Ringtone ringtone = new Ringtone();
                    ringtone.id = cursor.getInt(cursor.getColumnIndex("item_id"));
                    ringtone.file = cursor.getString(cursor.getColumnIndex("file"));
                    ringtone.link = cursor.getString(cursor.getColumnIndex("link"));
                    ringtone.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    ringtone.favorites = cursor.getInt(cursor.getColumnIndex("favorites"));
                    ringtone.downloads = cursor.getInt(cursor.getColumnIndex("downloads"));
                    ringtone.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                    // Every row in download_tab counts as downloaded.
                    ringtone.downloaded = 1;
                    downloadList.add(ringtone);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        for (Category category : categories) {
            for (Ringtone ringtone : category.sounds) {
                if (ringtone.favorites == 1 && !containsItem(favoriteList, ringtone)) {
                    favoriteList.add(ringtone);
                }
            }
        }

        if (type == 1) {
            collectionButton1.setSelected(true);
            currentItems.addAll(favoriteList);
        }
        if (type == 2) {
            collectionButton2.setSelected(true);
            currentItems.addAll(downloadList);
        }

        // Both counts go into the button labels, e.g. 3 favorites give the my_fav2 text followed
        // by "3)".
        collectionButton1.setText(getString(R.string.my_fav2) + favoriteList.size() + ")");
        collectionButton2.setText(getString(R.string.my_down2) + downloadList.size() + ")");

        collectionAdapter.setItems(currentItems);
    }

    /**
     * Joins the sounds of every category marked premium and hands them to the premium list.
     */
    public final void showPremiumItems() {
        stopPlayback();
        currentIndex = -1;
        currentItems.clear();
        notifyAdapters();

        for (Category category : categories) {

            if (category.premium == 1) {
                currentItems.addAll(category.sounds);
                this.getResources().getString(R.string.premium_rt);
            }
        }
        premiumAdapter.setItems(currentItems);

    }

    /**
     * Dispatches taps by view id: collection toggles, the four tab buttons, player controls,
     * favorite, search and the sleep timer.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_collection_1) {
            showCollection(1);
        } else if (id == R.id.btn_collection_2) {
            showCollection(2);
        } else if (id == R.id.btn_option_1) {
            // The home button forgets the chosen category, so selectTab(0) shows the home
            // categories.
            selectedCategoryId = -1;
            if (!ConnectivityReceiver.isConnected()) {
                if(appStatus == 1)
                {
                    showRateDialog();
                    return;
                }

                // Offline, the warning's button sends the user to the collection tab, whose
                // downloads need no network.
                if (!isFinishing()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.network_error));
                    dialog.setContentText(getString(R.string.network_error_context));
                    dialog.setConfirmText(getString(R.string.network_error_btn));
                    dialog.setCancelable(false);
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            selectTab(2);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                }
                return;
            }
            if(appStatus == 1)
            {
                showRateDialog();
                return;
            }
            selectTab(0);
        } else if (id == R.id.btn_option_2) {
            if (!ConnectivityReceiver.isConnected()) {
                if(appStatus == 1)
                {
                    showRateDialog();
                    return;
                }
                if (!isFinishing()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.network_error));
                    dialog.setContentText(getString(R.string.network_error_context));
                    dialog.setConfirmText(getString(R.string.network_error_btn));
                    dialog.setCancelable(false);
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            selectTab(2);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                }
                return;
            }
            if(appStatus == 1)
            {
                showRateDialog();
                return;
            }
            selectTab(1);
        } else if (id == R.id.btn_option_3) {
            selectTab(2);
        } else if (id == R.id.btn_option_4) {
            // Pressing this button again on the premium tab does nothing; otherwise playback stops
            // and, when online and in normal mode, the interstitial is shown if loaded or a
            // failure dialog appears.
            if (currentTab == 3)
                return;
            stopPlayback();
            if (!ConnectivityReceiver.isConnected()) {
                if(appStatus == 1)
                {
                    showRateDialog();
                    return;
                }
                if (!isFinishing()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.network_error));
                    dialog.setContentText(getString(R.string.network_error_context));
                    dialog.setConfirmText(getString(R.string.network_error_btn));
                    dialog.setCancelable(false);
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            selectTab(2);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                }
                return;
            }
            if(appStatus == 1)
            {
                showRateDialog();
                return;
            }
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                if (!this.isFinishing()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.Ad_failed_title));
                    dialog.setContentText(getString(R.string.Ad_failed_text));
                    dialog.setConfirmText(getString(R.string.Ad_failed_btn));
                    dialog.show();
                }
            }
        } else if (id == R.id.btn_prev) {
            playAdjacent(false);
        } else if (id == R.id.btn_play_pause) {
            togglePlayPause();
        } else if (id == R.id.btn_next) {
            playAdjacent(true);
        } else if (id == R.id.btn_fav) {
            if (currentItem != null) {
                // Flips favorites between 0 and 1, stores the new value through
                // DatabaseHelper.saveFavorite and updates the favorite button.
                currentItem.favorites = currentItem.favorites == 1 ? 0 : 1;
                DatabaseHelper.getInstance(this).saveFavorite(currentItem.id, 0, currentItem.favorites);
                favButton.setSelected(currentItem.isFavorite());
            }
        } else if (id == R.id.btn_search) {
            // Runs the same search as the text watcher, using the current text of the search
            // field.
            String query = et_search.getText().toString();
            search(query);

        } else if (id == R.id.btn_timer) {
            // A picker left from an earlier tap is discarded before a new one is built.
            if (timerPicker != null && !this.isFinishing()) {
                timerPicker.a();
                timerPicker = null;
            }

            timerPicker = new f.c.a.a_2(this);

            // Eleven labels from 2 mins to 5 hours fill the wheel with id options1, which starts
            // on the first label.
            ArrayList<String> timer_list = new ArrayList<String>();

            timer_list.add("2 mins");
            timer_list.add("10 mins");
            timer_list.add("15 mins");
            timer_list.add("20 mins");
            timer_list.add("30 mins");
            timer_list.add("45 mins");
            timer_list.add("1 hour");
            timer_list.add("2 hours");
            timer_list.add("3 hours");
            timer_list.add("4 hours");
            timer_list.add("5 hours");

            f.c.a.g.c_2 option1 = timerPicker.o;
            option1.g = false;
            option1.e = null;
            option1.f = null;
            option1.b = (WheelView) option1.a.findViewById(R.id.options1);
            option1.b.setAdapter(new f.c.a.d.a_2<>(timer_list, timer_list.size()));
            option1.b.setCurrentItem(0);

            // The wheels with ids options2 and options3 get no list here, so they receive no
            // adapter and are hidden below; all three use text size 25 and do not wrap around.
            option1.c = (WheelView) option1.a.findViewById(R.id.options2);
            if (option1.e != null) {
                option1.c.setAdapter(new f.c.a.d.a_2<>(option1.e, option1.e.size()));
            }
            option1.c.setCurrentItem(option1.b.getCurrentItem());
            option1.d = (WheelView) option1.a.findViewById(R.id.options3);
            if (option1.f != null) {
                option1.d.setAdapter(new f.c.a.d.a_2<>(option1.f, option1.f.size()));
            }
            option1.d.setCurrentItem(option1.d.getCurrentItem());

            float textSize = 25;

            option1.b.setTextSize(textSize);
            option1.c.setTextSize(textSize);
            option1.d.setTextSize(textSize);

            if (option1.e == null) {
                option1.c.setVisibility(View.GONE);
            }
            if (option1.f == null) {
                option1.d.setVisibility(View.GONE);
            }

            option1.h = new f.c.a.g.b_2(option1);

            timerPicker.p.setText("Timer");

            timerPicker.o.b.setCyclic(false);
            timerPicker.o.c.setCyclic(false);
            timerPicker.o.d.setCyclic(false);

            f.c.a.g.c_2 wheelOptions = timerPicker.o;
            if (wheelOptions.g) {
                if (wheelOptions.e != null) {
                    wheelOptions.c.setAdapter(new f.c.a.d.a_2<>(wheelOptions.e));
                    wheelOptions.c.setCurrentItem(0);
                }
                if (wheelOptions.f != null) {
                    wheelOptions.d.setAdapter(new f.c.a.d.a_2<>(wheelOptions.f));
                    wheelOptions.d.setCurrentItem(0);
                }
            }

            wheelOptions.b.setCurrentItem(0);
            wheelOptions.c.setCurrentItem(0);
            wheelOptions.d.setCurrentItem(0);


            timerPicker.q = new SleepTimerSelectListener(this);

            // The picker's view is attached when its outmost_container is not already on screen,
            // so a second attach is skipped.
            if (timerPicker.i.findViewById(R.id.outmost_container) == null) {
                ViewGroup decorView = timerPicker.j;
                timerPicker.i.addView(decorView);
                timerPicker.h.startAnimation(timerPicker.m);
            }
        }
    }

    /**
     * Sleep-timer state: CountDownTask counts remainingSeconds down and stops playback when it
     * runs out.
     */
    public Timer countDownTimer;
    public int remainingSeconds;


    public f.c.a.a_2 timerPicker;


    /**
     * Re-reads the favorite and download rows so the flags match the database each time the screen
     * returns, and rebuilds the shown collection on tab 2. The receiver is registered and the
     * current state applied once, since changes while paused were not received.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshItemFlags();

        if (currentTab == 2) {
            int collectionType = 1;
            if (collectionButton2.isSelected()) {
                collectionType = 2;
            }
            showCollection(collectionType);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, networkFilter);
        AppHomeActivity.this.updateConnectionState(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
        // The sleep timer and the delayed home task end with the screen too.
        if (countDownTimer != null) countDownTimer.cancel();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Back with the timer picker on screen discards the picker and returns false without calling
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (timerPicker != null && timerPicker.i.findViewById(R.id.outmost_container) != null && !this.isFinishing()) {
                timerPicker.a();
                timerPicker = null;
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On the home tab back pauses playback and offers the more-apps dialog; in normal mode the
     * tab-1 item list goes back to the grid and other tabs go home; at appStatus 1 the rate dialog
     * shows.
     */
    @Override
    public void onBackPressed() {
        if (optionButton1.isSelected()) {
            pausePlayback();
            if (!this.isFinishing())
                new MoreAppsDialog().show(getSupportFragmentManager(), "More Apps");
        } else if(appStatus == 0) {
            if (currentTab == 1 && listMode == 2) {
                selectTab(1);
            } else {
                selectTab(0);
            }
        }else {
            showRateDialog();
        }


    }

    /**
     * Shows or hides the error banner, then either reloads when connected with no catalogue, or
     * clears the catalogue when offline.
     */
    public void updateConnectionState(boolean connected) {
        if (connected) {
            setViewVisibility(R.id.tv_error, View.GONE);
        } else {
            setViewVisibility(R.id.tv_error, View.VISIBLE);
        }

        if (connected) {
            if (this.categories == null || categories.size() == 0) {
                // After 350 ms it sends a Volley request unless appStatus is 1, then either starts
                // the main load or shows the rate dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(appStatus != 1) {
                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(AppHomeActivity.this);
                            }
                            String ws_link = "https://ringtones.example/popular2020cc/pop2019.json";
                            // The response and any error go to VolleyResponseListener and
                            // VolleyErrorListener; setShouldCache(false) makes each request go to
                            // the network instead of Volley's cache.
                            JsonObjectRequest wsr = new JsonObjectRequest(Request.Method.GET, ws_link, null, new VolleyResponseListener(AppHomeActivity.this), new VolleyErrorListener(AppHomeActivity.this));
                            wsr.setShouldCache(false);
                            requestQueue.add(wsr);
                        }

                        // Normal mode starts the main catalogue load; any other appStatus shows
                        // the rate dialog and cancels the delayed tasks on uiHandler, including a
                        // pending NetworkCheckRunnable.
                        if (appStatus == 0) {
                            System.out.println("after conx");
                            loadRemoteData(true);
                        } else {
                            showRateDialog();
                            uiHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }, 350);

            }
        } else {
            // Offline the catalogue is dropped; the visible list is kept only when downloads are
            // shown on the collection tab, since playItem accepts local files without network.
            categories.clear();
            if (!(currentTab == 2 && collectionButton2.isSelected())) {
                if (currentTab == 1) {
                    listMode = 1;
                    setViewVisibility(R.id.layout_body_category_1, View.VISIBLE);
                    setViewVisibility(R.id.layout_body_category_2, View.GONE);
                    setControllersVisibility(2);

                }
                stopPlayback();
                currentItems.clear();

            }
            if (topAdapter != null)
                topAdapter.notifyDataSetChanged();
            if (categoryAdapter != null) {
                categoryAdapter.setCategories(categories);
                categoryAdapter.notifyDataSetChanged();
            }

            if (sideCategoryAdapter != null) {
                sideCategoryAdapter.setCategories(categories);
                sideCategoryAdapter.notifyDataSetChanged();
            }
            if (collectionAdapter != null)
                collectionAdapter.notifyDataSetChanged();

            if (premiumAdapter != null)
                premiumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells every adapter created so far that its data changed; the null checks cover adapters not
     * yet built, such as the tab-1 ones before that tab opens. Callers use it right after clearing
     * currentItems.
     */
    public final void notifyAdapters() {
        if (topAdapter != null)
            topAdapter.notifyDataSetChanged();
        if (categoryAdapter != null) {
            categoryAdapter.setCategories(categories);
            categoryAdapter.notifyDataSetChanged();
        }

        if (sideCategoryAdapter != null) {
            sideCategoryAdapter.setCategories(categories);
            sideCategoryAdapter.notifyDataSetChanged();
        }
        if (collectionAdapter != null) {

            collectionAdapter.notifyDataSetChanged();
        }

        if (premiumAdapter != null) {
            premiumAdapter.notifyDataSetChanged();
        }

        if (categoryItemAdapter != null) {
            categoryItemAdapter.notifyDataSetChanged();
        }

    }

    public final void refreshList() {
    }


    /**
     * Each run posts one tick to the UI thread, because the Timer thread must not touch views.
     */
    public class CountDownTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Below zero the count clamps to 0, the timer is cancelled and cleared, and
                    // playback stops.
                    remainingSeconds--;

                    if (remainingSeconds < 0) {
                        remainingSeconds = 0;
                        // Chỗ này xử lý khi Stopwatch dừng
                        try {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                        } catch (Exception ignored) {
                        }

                        stopPlayback();
                    }
                    long seconds = remainingSeconds;
                    if (seconds < 0) {
                        throw new IllegalArgumentException("Duration must be greater than zero!");
                    }
                    // Shows HH:MM:SS when there are whole hours and MM:SS otherwise, e.g. 3725 s
                    // gives 01:02:05 and 125 s gives 02:05; hours wrap every 24.
                    long hr = TimeUnit.SECONDS.toHours(seconds) % 24;
                    long min = TimeUnit.SECONDS.toMinutes(seconds) % 60;
                    long sec = TimeUnit.SECONDS.toSeconds(seconds) % 60;
                    if (hr > 0) {
                        tv_count_down.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", hr, min, sec));
                    } else {
                        tv_count_down.setText(String.format(Locale.ENGLISH, "%02d:%02d", min, sec));
                    }
                }
            });
        }
    }


    /**
     * Shows the interstitial when it has loaded, otherwise a warning that no ad is available.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            if (!this.isFinishing()) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.Ad_failed_title));
                dialog.setContentText(getString(R.string.Ad_failed_text));
                dialog.setConfirmText(getString(R.string.Ad_failed_btn));
                dialog.show();
            }
        }
    }

    /**
     * Non-cancelable notice whose button opens the store page for packageName and then closes the
     * dialog.
     */
    public void showRateDialog() {
        if (!this.isFinishing()) {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setContentText(getString(R.string.Napp_text));
            dialog.setConfirmText(getString(R.string.Napp_btn));
            dialog.setCancelable(false);
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Intent rate = new Intent(android.content.Intent.ACTION_VIEW);
                    rate.setData(Uri.parse("market://details?id=" + packageName));
                    rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    startActivity(rate);
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            dialog.show();
        }
    }

    /**
     * Volley queue created on first use in updateConnectionState and reused after.
     */
    public RequestQueue requestQueue;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 45 both storage permissions start as granted in the map and are then
        // overwritten with the actual results.
        if (requestCode == 45) {
            Map<String, Integer> mapPermission = new HashMap<>();
            mapPermission.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            mapPermission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    mapPermission.put(permissions[i], grantResults[i]);
                }
                if (mapPermission.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    mapPermission.get(Manifest.permission.READ_EXTERNAL_STORAGE).intValue();
                }
            }
        }


    }

}
