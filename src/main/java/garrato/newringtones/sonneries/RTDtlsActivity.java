/*
 * Shows the ringtones passed in the intent in a looping picker, plays the current one and applies
 * it as the default ringtone, notification or alarm, or as a contact's ringtone. An option tap
 * runs applyOption, which checks permissions. If there is no local copy it downloads the file
 * through startDownload, and DownloadListener then calls dispatchOption; otherwise it calls
 * dispatchOption at once. That leads to setAsDefault or the contact picker and ends in
 * showRatingDialog. Permission answers return through onActivityResult and
 * onRequestPermissionsResult, which re-run applyOption with selectedOption when retryPending is
 * set. Playback state lives in mediaPlayer, playState and itemIndex, and reaches ProdAdapter
 * through refreshPlayState and progressUpdater.
 */
package garrato.newringtones.sonneries;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import f.d.l.d_2;
import f.j.a.e_2;

import app.data.db.DatabaseHelper;
import app.model.PlayState;
import app.model.Ringtone;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callbacks.BannerAdViewListener;
import app.callbacks.BaseActivity;
import app.callbacks.RingtonePreparedListener;
import app.ringtones.core.DownloadCancelListener;
import app.ringtones.core.InterstitialAdListener;
import app.ringtones.core.ItemPickerListener;
import app.ringtones.core.ProdActionHandler;

import garrato.newringtones.sonneries.adapter.ProdAdapter;
import garrato.newringtones.sonneries.utility.AppConstants;
import garrato.newringtones.sonneries.utility.AppUtils;

public class RTDtlsActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
	public static final int initialType;
	@BindView(R.id.item_picker) public DiscreteScrollView item_picker;
	@BindView(R.id.scroll_view_bottom) public ScrollView scroll_view_bottom;
	public MaxInterstitialAd interstitialAd;
	public MaxAdView bannerAd;
	public final List<View> optionButtons = new ArrayList<>();
	public ArrayList<Ringtone> items;
	/**
	 * itemIndex is the position in items whose state the adapter and the progress loop update.
	 */
	public int listType, itemIndex;
	public ProdAdapter adapter;
	public MediaPlayer mediaPlayer;
	/**
	 * playState becomes 2 while preparing, 3 once started, 4 on pause or completion and 1 after
	 * releasePlayer. durationSeconds is copied from the item and takes precedence over the
	 * player's own duration in progressUpdater.
	 */
	public int playState, durationSeconds;
	public Handler handler = new Handler();
	public ProgressDialog progressDialog;
	public Ringtone currentItem;
	/**
	 * retryPending is set by showPermissionDialog and cleared by applyOption, so the permission
	 * callbacks re-run the chosen option only after the explanation dialog was shown.
	 */
	public boolean playRequested, retryPending;
	/**
	 * Holds the last set-as choice: 1 ringtone, 2 contact, 3 notification, 4 alarm, with 0 meaning
	 * none yet.
	 */
	public int selectedOption = 0;
	/**
	 * Tells onRequestPermissionsResult what to resume: 1 resumes a plain download and 2 the chosen
	 * option. applyOption sets it to 2.
	 */
	public int pendingAction;
	public e_2 infiniteAdapter;

	static {
		initialType = 0;
	}

	/**
	 * Opens the system screen for changing system settings only while that permission is missing.
	 * The result arrives in onActivityResult with request code 1000.
	 */
	public static void requestWriteSettings(RTDtlsActivity activity) {
		if (!AppUtils.canWriteSettings(activity)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
			activity.startActivityForResult(intent, 1000);
		}
	}

	/**
	 * Type 0 only downloads, while type 1 makes DownloadListener call dispatchOption once the file
	 * is saved. When offline, an error dialog is shown and nothing is queued. Otherwise a request
	 * is built for the item's link, aimed at the app's music folder and the item's mp3 name, given
	 * an id, registered in the download queue and submitted.
	 */
	public final void startDownload(final int type) {
		System.out.println("startDownload " + type);
		if (!ConnectivityReceiver.isConnected()) {

			SweetAlertDialog dialog = new SweetAlertDialog(RTDtlsActivity.this, SweetAlertDialog.ERROR_TYPE);

			dialog.setTitleText("");
			dialog.setContentText("Not connected to internet");

			dialog.show();

			return;
		}
		// Back and outside taps cannot close the dialog, so only its Cancel button, handled by
		// DownloadCancelListener, or dismissProgress make it go away.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Downloading " + currentItem.file);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DownloadCancelListener(this));
		progressDialog.show();
		String url = currentItem.link;
		// This is the same folder and mp3 name that DownloadListener, onActivityResult and
		// setAsDefault build, so they all point at the downloaded file.
		String appRoot = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
		Log.d("Test", "mylog download path: " + appRoot);
		Log.d("Test", "mylog download file: " + currentItem.getMp3FileName());
		d_2 downloadRequest = new d_2(url, appRoot, currentItem.getMp3FileName());
		f.d.l.a_2 request = new f.d.l.a_2(downloadRequest);
		// The other three handlers do nothing; only the DownloadListener assigned below reacts to
		// this request.
		request.n = new f.d.e_2() {
			@Override
			public void b() {
			}
		};
		request.o = new f.d.c_2() {
			@Override
			public void a() {
			}
		};
		request.l = new f.d.d_2() {
			@Override
			public void a() {
			}
		};
		request.m = new DownloadListener(this, type);
		// request id: hash of the MD5 hex digest of url, directory and file name
		String idSource = request.b + File.separator + request.c + File.separator + request.d;
		byte[] digest;
		try {
			// MD5 and UTF-8 must exist on every Java platform, so these catches only turn checked
			// exceptions into unchecked ones.
			digest = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("NoSuchAlgorithmException", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UnsupportedEncodingException", e);
		}
		// Each byte becomes two lowercase hex digits, padded with a zero below 16. Byte -6 masks
		// to 250 and gives "fa", byte 10 gives "0a", so the 16-byte digest yields 32 characters.
		StringBuilder hex = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			int value = b & 0xff;
			if (value < 16) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(value));
		}
		// The int hash of that 32-character string becomes the id, so downloading the same link to
		// the same folder and name again gives the same id.
		request.p = hex.toString().hashCode();
		// register the request in the download queue and submit it
		f.d.k.b_2 queue = f.d.k.b_2.a();
		// The request is stored under its id and takes the next value of the queue's counter
		// before it goes to the executor. The handle that submit returns is kept on the request.
		queue.b.put(request.p, request);
		request.q = 1;
		request.e = queue.c.incrementAndGet();
		request.f_4 = f.d.g.a_2.a().b.b.submit(new f.d.k.c_2(request));
	}

	/**
	 * Completion is treated like a pause (4). progressUpdater stops on its next tick, and the next
	 * play tap calls start() on the same player again.
	 */
	@Override public void onCompletion(MediaPlayer mp) {
		playState = 4;
		refreshPlayState();
	}

	/**
	 * Reposts itself every 100 ms while the player is playing, and stops once the player is null
	 * or not playing. The duration comes from durationSeconds when it is positive, else from the
	 * player, else 60000 ms; with durationSeconds 30, a position of 15000 ms is measured against
	 * 30000 ms. Only the adapter's active holder is redrawn, and only while it shows itemIndex.
	 * Errors are printed so the loop keeps running.
	 */
	public Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
			long duration = 0;
			if (mediaPlayer != null) {
				System.out.println("Media duration " + mediaPlayer.getDuration());
				if (durationSeconds > 0) {
					duration = durationSeconds * 1000;
				} else {
					duration = mediaPlayer.getDuration();
					if (duration < 1) duration = 60000;
				}
			}
			int progress = AppUtils.getPercentage(mediaPlayer.getCurrentPosition(), duration);
			try {
				if (adapter.getItemCount() > itemIndex) {
					Ringtone item = adapter.items.get(itemIndex);
					ProdAdapter.ViewHolder holder = adapter.activeHolder;
					if (holder != null && holder.position == itemIndex) {
						ProdAdapter.ViewHolder.applyState(holder, item, playState, progress);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.postDelayed(this, 100);
		}
	};

	/**
	 * Stops and frees the player, returns to state 1 and resets the current item's progress and
	 * state in the adapter. togglePlayback calls it before building a new player, and onDestroy
	 * calls it so no player outlives the activity.
	 */
	public final void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playState = 1;
		if (currentItem != null) {
			currentItem.progress = 0;
			currentItem.playState = playState;
			adapter.updateProgress(itemIndex, playState);
		}
	}

	/**
	 * Pushes the current playState for itemIndex to the adapter; callers change playState first
	 * and then call this.
	 */
	public final void refreshPlayState() {
		PlayState.ordinal(playState);
		adapter.updateProgress(itemIndex, playState);
	}

	/**
	 * Type 0 checks media permissions and is used before a plain download. Type 1 adds
	 * write-settings (system ringtone, notification, alarm). Type 2 checks storage and contacts
	 * plus write-settings (contact ringtone). Any other type passes. When a check fails and
	 * requestMissingAfter is true, the explanation dialog for that type is shown.
	 */
	public final boolean checkPermissions(int type, boolean requestMissingAfter) {
		if (type == 0) {
			if (!AppUtils.checkAndRequestMediaPermissions(this, false)) {
				if (requestMissingAfter) showPermissionDialog(type);
				return false;
			}
		} else if (type == 1) {
			if (!AppUtils.checkAndRequestMediaPermissions(this, false) || !AppUtils.canWriteSettings(this)) {
				if (requestMissingAfter) showPermissionDialog(type);
				return false;
			}
		} else if (type == 2) {
			if (!AppUtils.checkAndRequestStorageAndContacts(this, false) || !AppUtils.canWriteSettings(this)) {
				if (requestMissingAfter) showPermissionDialog(type);
				return false;
			}
		}
		return true;
	}

	/**
	 * Handles two results: 2015 from the contact picker opened by dispatchOption, and 1000 from
	 * the write-settings screen opened by requestWriteSettings.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult " + requestCode + ", " + selectedOption);
		String contactName = "";
		if (requestCode == 2015 &&
				resultCode == Activity.RESULT_OK) {
			Uri contactUri = data.getData();
			String contactId = contactUri.getLastPathSegment();
			try {
				String appRoot = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
				File appRootDir = new File(appRoot);
				// The picked contact gets the file DownloadListener saved, which is first
				// registered in the media store as a ringtone-only entry.
				String path = new File(appRootDir, currentItem.getMp3FileName()).getAbsolutePath();
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, path);
				values.put(MediaStore.MediaColumns.TITLE, currentItem.file);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
				if (Build.VERSION.SDK_INT > 29) {
					this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA, null);
				} else {
					this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
				}
				// If insert gives null, the toString below throws, the outer catch prints it and
				// the contact is left unchanged.
				Uri newUri = this.getContentResolver().insert(uri, values);
				newUri.toString();
				try {
					String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};
					// With no matching row, contactName stays empty and no update is made.
					Cursor cursor = managedQuery(contactUri, projection, null, null, null);
					if (cursor.moveToFirst()) {
						contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
						Uri contactEntryUri = Uri.withAppendedPath(
								ContactsContract.Contacts.CONTENT_URI,
								cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID)));
						ContentValues contactValues = new ContentValues();
						// The new media Uri is written as the custom ringtone of the contact row
						// found by _ID.
						contactValues.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
						contactValues.put(ContactsContract.Data.CUSTOM_RINGTONE, newUri.toString());
						getContentResolver().update(contactEntryUri, contactValues, null, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shown after any outcome of the steps above, with an empty name when the lookup
			// failed.
			showRatingDialog(String.format(getResourceString(R.string.assign_rt_msg), contactName));
		}
		if (requestCode == 1000) {
			if (AppUtils.canWriteSettings(this)) {
				// Option 2 needs the contacts check (type 2) and the others need type 1. The
				// option re-runs only if the explanation dialog set retryPending. If
				// write-settings is still off and the check fails, only the warning toast appears.
				if (selectedOption > 0 && checkPermissions(selectedOption == 2 ? 2 : 1, false)) {
					if (retryPending) applyOption(selectedOption);
				}
			} else if (!checkPermissions(selectedOption == 2 ? 2 : 1, false)) showPermissionWarning();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The four option buttons map to options 1 to 4, the numbers that dispatchOption and
	 * setAsDefault switch on.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPlayPause:
				togglePlayback();
				break;
			case R.id.btn_back:
				handleBack();
				break;
			case R.id.btn_option1:
				applyOption(1);
				break;
			case R.id.btn_option2:
				applyOption(2);
				break;
			case R.id.btn_option3:
				applyOption(3);
				break;
			case R.id.btn_option4:
				applyOption(4);
				break;
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rt_details);
		ButterKnife.bind(this, getWindow().getDecorView());
		//get data from previous activity
		items = (ArrayList<Ringtone>) getIntent().getSerializableExtra("items");
		itemIndex = getIntent().getIntExtra("item_index", 1);
		listType = getIntent().getIntExtra("rt_list_type", 1);
		currentItem = items.get(itemIndex); //get selected item to play
		playRequested = false;
		//pick image view watcher

		item_picker.setOrientation(f.j.a.a_2.HORIZONTAL);
		item_picker.h.add(new ItemPickerListener(this));
		adapter = new ProdAdapter(this, items, new ProdActionHandler(this));
		infiniteAdapter = new e_2(adapter);
		item_picker.setAdapter(infiniteAdapter);
		f.j.a.h.c_2 transformer = new f.j.a.h.c_2();
		transformer.c = 0.9f;
		transformer.d = 0.100000024f;
		item_picker.setItemTransformer(transformer);
		//set current item to display
		int target = itemIndex;
		// A target outside the real item count fails at once instead of scrolling to an arbitrary
		// loop position.
		if (target >= infiniteAdapter.a.getItemCount()) {
			throw new IndexOutOfBoundsException(String.format(Locale.US,
					"requested position is outside adapter's bounds: position=%d, size=%d", target,
					infiniteAdapter.a.getItemCount()));
		}
		int position = infiniteAdapter.b.B;
		int current = infiniteAdapter.c(position);
		// When current differs from the target, forward moves by diff and wrapped moves the other
		// way around a loop of n = item count. Example: n = 5, position 100, current 4 and target
		// 1 give diff -3, forward 97 and wrapped 102. The distances are 3 and 2, so 102 is used.
		// On a tie, forward wins only if it lies ahead of position.
		if (target != current) {
			// choose the nearer of the two looping positions showing the target item
			int diff = target - current;
			int forward = position + diff;
			int wrapped = (target > current ? diff - infiniteAdapter.a.getItemCount() : diff + infiniteAdapter.a.getItemCount()) + position;
			int forwardDistance = Math.abs(position - forward);
			int wrappedDistance = Math.abs(position - wrapped);
			if (forwardDistance == wrappedDistance ? forward > position : forwardDistance < wrappedDistance) {
				position = forward;
			} else {
				position = wrapped;
			}
		}
		item_picker.scrollToPosition(position);
		//Bottom buttons actions
		findClickableView(R.id.btn_back);
		findClickableView(R.id.btn_option1);
		findClickableView(R.id.btn_option2);
		findClickableView(R.id.btn_option3);
		findClickableView(R.id.btn_option4);

		// Loading starts here so the interstitial can be ready when handleBack offers it.
		interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
		interstitialAd.setListener(new InterstitialAdListener(this));
		interstitialAd.loadAd();

		ViewGroup content = findViewById(android.R.id.content);
		// The banner is 80 dp high on tablets and 50 dp on phones, converted to pixels.
		int height = AppLovinSdkUtils.dpToPx(this, (AppLovinSdkUtils.isTablet(this) ? 80 : 50));

		bannerAd = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", this );

		// addView below passes its own bottom-gravity params, and those are the ones the banner
		// ends up with.
		bannerAd.setLayoutParams(
				new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, height
				)
		);

		FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
			 ViewGroup.LayoutParams.MATCH_PARENT,
			 height);
		bannerLayoutParams.gravity = Gravity.BOTTOM;
		content.addView( bannerAd, bannerLayoutParams );

		bannerAd.setListener(new BannerAdViewListener(this));
		bannerAd.loadAd();

		View btn1 = findViewById( R.id.btn_option1 );
		View btn2 = findViewById( R.id.btn_option2 );
		View btn3 = findViewById( R.id.btn_option3 );
		View btn4 = findViewById( R.id.btn_option4 );

		optionButtons.add( btn1 );
		optionButtons.add( btn2 );
		optionButtons.add( btn3 );
		optionButtons.add( btn4 );
		// Each button starts at scale 0 and grows to full size. The delay is raised before use, so
		// the four buttons start after 300, 400, 500 and 600 ms.
		int startDelay = 200;
		for ( int i = 0; i < optionButtons.size(); i++ )
		{
			View view = optionButtons.get( i );
			view.setScaleX( 0 );
			view.setScaleY( 0 );
		startDelay += 100;
				view.animate()
				.setStartDelay( startDelay )
				.scaleX( 1 )
				.scaleY( 1 );
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	/**
	 * The back key goes through handleBack, whose result is returned as whether the key was
	 * handled.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				return handleBack();

			}return super.onKeyDown(keyCode, event);
	}

	/**
	 * Code 45 resumes either a plain download (pendingAction 1) or the chosen option, and 47
	 * resumes only the chosen option under the type 2 check. A denied grant shows the warning, but
	 * the code still re-checks with checkPermissions, which alone decides whether to resume. If
	 * nothing resumes, the warning is shown.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		System.out.println("onRequestPermissionsResult " + permissions.length + ", " + grantResults.length);
		switch (requestCode) {
			case 45 :
				if (permissions.length == grantResults.length) {
					for (int i : grantResults) {
						if (i != PackageManager.PERMISSION_GRANTED) {
							showPermissionWarning();
							break;
						}
					}
					if (pendingAction == 1) {
						if (checkPermissions(0, false)) {
							startDownload(0);
							return;
						}
					} else if (pendingAction == 2 && AppUtils.canWriteSettings(this) && selectedOption > 0 && checkPermissions(1, false)) {
						if (retryPending) applyOption(selectedOption);
						return;
					}
					showPermissionWarning();
				} else showPermissionWarning();
				break;
			case 47 :
				if (permissions.length == grantResults.length) {
					for (int i : grantResults) {
						if (i != PackageManager.PERMISSION_GRANTED) {
							showPermissionWarning();
							break;
						}
					}
					if (pendingAction == 2 && AppUtils.canWriteSettings(this) && selectedOption > 0 && checkPermissions(2, false)) {
						if (retryPending) applyOption(selectedOption);
						return;
					}
					showPermissionWarning();
				} else showPermissionWarning();
				break;
			default :
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override public void onResume() {
		super.onResume();
	}

	/**
	 * Does nothing while the activity is finishing. Otherwise it closes the dialog if visible and
	 * clears the field, so later progress calls in DownloadListener do nothing.
	 */
	public void dismissProgress() {
		if (progressDialog != null && !isFinishing()) {
			if (progressDialog.isShowing()) progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The back counter lives on the shared AppUtils instance, so it carries across screens. The
	 * first press finishes the activity. The second resets the count to 0 and shows the
	 * interstitial if it is loaded, or else finishes. Returns false only when the ad is shown,
	 * which leaves the activity open.
	 */
	public boolean handleBack() {
		if (AppUtils.instance == null) {
			AppUtils.instance = new AppUtils();
		}
		AppUtils utils = AppUtils.instance;
		// the interstitial is offered on every second back press
		boolean display;
		if (++utils.secondCount >= 2) {
			utils.secondCount = 0;
			display = true;
		} else {
			display = false;
		}
		if (display) {
			if ( interstitialAd.isReady() )
			{
				interstitialAd.showAd();
				return false;
			}
			else
			{
				goBack();
			}
		} else goBack();
		return true;
	}

	public void goBack() {
		finish();
	}

	/**
	 * Without a player, a new one is prepared asynchronously from the local file if one exists,
	 * else from the link. When offline with no local file, it returns after only setting
	 * playRequested. With a player, a playing one is paused (4) and a stopped one is started (3),
	 * then the progress loop is restarted.
	 */
	public final void togglePlayback() {
		playRequested = true;
		if (mediaPlayer == null) {
			Ringtone ringtone = currentItem;
			if (!ConnectivityReceiver.isConnected() && !ringtone.hasLocalFile()) return;
			try {
				// Any earlier player is released to state 1 before switching to preparing (2), and
				// a setup failure drops back to 1.
				releasePlayer();
				playState = 2;
				durationSeconds = ringtone.duration;
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (ringtone.hasLocalFile()) {
					mediaPlayer.setDataSource(ringtone.localPath);
				} else mediaPlayer.setDataSource(ringtone.link);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new RingtonePreparedListener(this));
				ringtone.progress = 0;
			} catch (Exception e) {
				playState = 1;
				e.printStackTrace();
			}
			refreshPlayState();
		} else {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playState = 4;
				playRequested = false;
			} else {
				// While the player is still preparing (2), the prepared listener starts it.
				if (playState != 2) {
					mediaPlayer.start();
					playState = 3;
				}
			}
			refreshPlayState();
			// Removing first keeps only one progressUpdater loop queued, however often play is
			// tapped.
			handler.removeCallbacks(progressUpdater);
			handler.postDelayed(progressUpdater, 100);
		}
	}

	/**
	 * Shares the app's store page as plain text through a chooser.
	 */
	public final void shareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		String desc = AppConstants.authToken;
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=garrato.newringtones.sonneries");
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Choose"));
	}

	/**
	 * Records the choice and marks the action for the permission callbacks before checking; a
	 * missing permission shows the explanation dialog and stops here. The local path is reloaded
	 * from the database. If it is null or empty, or the file is gone, the file is downloaded first
	 * with type 1, which continues with dispatchOption; otherwise the option runs at once.
	 */
	public final void applyOption(int option) {
		retryPending = false;
		selectedOption = option;
		pendingAction = 2;
		if (!checkPermissions(option == 2 ? 2 : 1, true)) return;
		Ringtone ringtone = currentItem;
		DatabaseHelper dbh = DatabaseHelper.getInstance(this);
		ringtone.localPath = dbh.getLocalPath(ringtone.id);
		if (ringtone.localPath == null || ringtone.localPath.length() <= 0 || !(new File(ringtone.localPath).exists()))
			startDownload(1);
		else dispatchOption(selectedOption);
	}

	/**
	 * Registers the downloaded file in the media store with the flag for type 1 (ringtone), 3
	 * (notification) or 4 (alarm). It then makes that entry the system default of that kind and
	 * shows the matching message through showRatingDialog.
	 */
	public final void setAsDefault(int type) {
		boolean success;
		Uri uri;
		//set to default ringtone
		String msg = getResourceString(R.string.change_rt_msg);
		String dir = "/SMSNOTIF";
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE, currentItem.file);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
			int ringTone = RingtoneManager.TYPE_RINGTONE;
			if (type == 1) {
				dir = "/Ringtone";
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				ringTone = RingtoneManager.TYPE_RINGTONE;
				msg = getResourceString(R.string.change_rt_msg);
			} else if (type == 3) {
				dir = "/SMSNOTIF";
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				ringTone = RingtoneManager.TYPE_NOTIFICATION;
				msg = getResourceString(R.string.change_notification_msg);
			} else if (type == 4) {
				dir = "/Alarm";
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				ringTone = RingtoneManager.TYPE_ALARM;
				msg = getResourceString(R.string.change_alarm_msg);
			}
			String path = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
			File f = new File(path, currentItem.getMp3FileName());
			String oriPath = f.getAbsolutePath();

			Log.d("Test", "mylog file " + f.getAbsolutePath());
			// Up to API 29 the entry points at the file by path, after any row for that path is
			// deleted. Later versions create a new entry under Ringtones plus dir and copy the
			// file's bytes into it.
			if (Build.VERSION.SDK_INT <= 29) {
				values.put(MediaStore.MediaColumns.DATA, oriPath);
				//retrieve content Uri
				Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(oriPath);
				if (Build.VERSION.SDK_INT > 29) {
					this.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA, null);
				} else {
					this.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{oriPath});
				}
				uri = this.getContentResolver().insert(contentUri, values);
			} else {
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES + dir);
				uri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
				// copy the downloaded file into the new media entry
				try (OutputStream os = this.getContentResolver().openOutputStream(uri)) {
					try {
						// The whole file is read into one buffer of its length and written in one
						// call. IO errors are only logged, which leaves the entry without data.
						int size = (int) f.length();
						byte[] buffer = new byte[size];
						BufferedInputStream mediaInput = new BufferedInputStream(new FileInputStream(f));
						mediaInput.read(buffer, 0, size);
						mediaInput.close();
						os.write(buffer);
						os.close();
						os.flush();
					} catch (IOException e) {
						Log.d("Test", "mylog " + "IOException " + e.getMessage());
					}
				} catch (Exception e) {
					Log.d("Test", "mylog " + "Exception " + e.getMessage());
				}
			}
			//set ringtone
			RingtoneManager.setActualDefaultRingtoneUri(this, ringTone, uri);
			if (ringTone == RingtoneManager.TYPE_RINGTONE) {
				success = Settings.System.putString(this.getContentResolver(), Settings.System.RINGTONE, uri.toString());
				System.out.println("setAsDefaultRingtoneOrNotification TYPE_RINGTONE " + success);
			} else if (ringTone == RingtoneManager.TYPE_NOTIFICATION) {
				Settings.System.putString(this.getContentResolver(), Settings.System.NOTIFICATION_SOUND, uri.toString());
			} else if (ringTone == RingtoneManager.TYPE_ALARM) {
				success = Settings.System.putString(this.getContentResolver(), Settings.System.ALARM_ALERT, uri.toString());
				Uri ua = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
				System.out.println("setAsDefaultRingtoneOrNotification TYPE_ALARM " + success + ", " + ua.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// dir only ever holds one of these three literals, and equal literals share one interned
		// String, so == matches. Exactly one dialog is shown, even after an exception above.
		if (dir == "/Alarm") showRatingDialog(msg);
		if (dir == "/SMSNOTIF") showRatingDialog(msg);
		if (dir == "/Ringtone") showRatingDialog(msg);
	}

	/**
	 * Options 1, 3 and 4 set a system default. Option 2 opens the contact picker, whose result
	 * returns to onActivityResult with code 2015.
	 */
	public final void dispatchOption(int option) {
		switch (option) {
			case 1 :
				setAsDefault(option);
				break;
			case 2 :
				Intent i = new Intent(
						Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(i, 2015);
				break;
			case 3 :
				setAsDefault(option);
				break;
			case 4 :
				setAsDefault(option);
				break;
		}
	}

	/**
	 * Chooses between a plain success dialog and a rating prompt using stored flags. When MyPref
	 * valide is true, the success dialog is always shown. Otherwise, with ContactCounter at 0 and
	 * Statutratings locked false, the prompt appears. Rate locks it and opens the store page;
	 * Cancel locks it and sets both ContactCounter and NotLikedCounter to 1.
	 */
	public final void showRatingDialog(String msg) {
		SharedPreferences readpref2 = getSharedPreferences("SetAsContactCounter", 0);
		int isset = readpref2.getInt("ContactCounter", 0);

		SharedPreferences readpref3 = getSharedPreferences("Statutratings", 0);
		Boolean ismyapprate = readpref3.getBoolean("locked", false);

		SharedPreferences readpref4 = getSharedPreferences("NotLiked", 0);
		int isnotrate = readpref4.getInt("NotLikedCounter", 0);
		SharedPreferences pre2 = getSharedPreferences("MyPref", 0);
		final SharedPreferences.Editor editor1 = pre2.edit();
		boolean nf = pre2.getBoolean("valide", false);
		if (nf) {
			if (!isFinishing()) {

				SweetAlertDialog dialog = new SweetAlertDialog(RTDtlsActivity.this, SweetAlertDialog.SUCCESS_TYPE);

				dialog.setTitleText(getString(R.string.MSG_R_Succ_O));
				dialog.setContentText(msg);
				dialog.setCancelable(false);

				SweetAlertDialog.OnSweetClickListener per = new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog dialog) {
						dialog.dismissWithAnimation();
					}
				};
				dialog.setConfirmText("OK");
				dialog.setConfirmClickListener(per);

				dialog.show();
			}

		} else {
			if (isset <= 0 && !ismyapprate) {
				if (!isFinishing()) {

					SweetAlertDialog dialog = new SweetAlertDialog(RTDtlsActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);

					dialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
					dialog.setCustomImage(2131231009);
					dialog.setTitleText(msg);
					dialog.setContentText(getString(R.string.MSG_R_Title_Msg) + " " + getString(R.string.MSG_R_Comtent_Msg));

					dialog.setConfirmText(getString(R.string.MSG_R_Comfirm_Msg));

					SweetAlertDialog.OnSweetClickListener per = new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog dialog) {
							Intent iRate = new Intent(Intent.ACTION_VIEW);

							SharedPreferences.Editor editor3 = getSharedPreferences("Statutratings", 0).edit();
							editor3.putBoolean("locked", true);
							editor3.apply();

							iRate.setData(Uri.parse("market://details?id=" + getString(R.string.app_link)));
							// The second setData replaces the first, so the https store page is
							// the one opened.
							iRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.app_link)));

							startActivity(iRate);
							dialog.dismissWithAnimation();
						}
					};
					dialog.setConfirmClickListener(per);

					dialog.setCancelText(getString( R.string.MSG_R_Cancel_Msg));

					SweetAlertDialog.OnSweetClickListener per2 = new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog dialog) {
							SharedPreferences.Editor editor2 = getSharedPreferences("SetAsContactCounter", 0).edit();
							editor2.putInt("ContactCounter", 1);
							editor2.apply();

							SharedPreferences.Editor editor3 = getSharedPreferences("Statutratings", 0).edit();
							editor3.putBoolean("locked", true);
							editor3.apply();

							SharedPreferences.Editor editor = getSharedPreferences("NotLiked", 0).edit();
							editor.putInt("NotLikedCounter", 1);
							editor.apply();

							dialog.dismissWithAnimation();
						}
					};
					dialog.setCancelClickListener(per2);


					dialog.show();
				}

			} else {
				// ContactCounter steps from 1 to 2. From 2 it goes to 3 and then back to 0 in the
				// same call, the later write winning.
				if (isset > 0) {
					SharedPreferences.Editor editor2 = getSharedPreferences("SetAsContactCounter", 0).edit();
					editor2.putInt("ContactCounter", isset + 1);
					editor2.apply();
					if (isset == 2) {
						SharedPreferences.Editor editor1a = getSharedPreferences("SetAsContactCounter", 0).edit();
						editor1a.putInt("ContactCounter", 0);
						editor1a.apply();
					}
				}
				// A nonzero NotLikedCounter rises by one per call, and the prompt returns once the
				// value read exceeds 3. After Cancel sets it to 1, the calls reading 1, 2 and 3
				// show success, and the next one, reading 4, shows the prompt. Either button then
				// resets it to 0, after which it stops counting.
				if (isnotrate != 0) {
					SharedPreferences.Editor editor1b = getSharedPreferences("NotLiked", 0).edit();
					editor1b.putInt("NotLikedCounter", isnotrate + 1);
					editor1b.apply();
				}

				if (!isFinishing()) {

					if (isnotrate > 3) {

						SweetAlertDialog dialog = new SweetAlertDialog(RTDtlsActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);

						dialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
						dialog.setCustomImage(2131231009);
						dialog.setTitleText(msg);
						dialog.setContentText(getString(R.string.MSG_R_Title_Msg) + " " + getString(R.string.MSG_R_Comtent_Msg));
						dialog.setConfirmText(getString(R.string.MSG_R_Comfirm_Msg));

						dialog.setCancelable(false);
						SweetAlertDialog.OnSweetClickListener per = new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog dialog) {
								Intent iRate = new Intent(Intent.ACTION_VIEW);

								SharedPreferences.Editor editor3 = getSharedPreferences("Statutratings", 0).edit();
								editor3.putBoolean("locked", true);
								editor3.apply();

								iRate.setData(Uri.parse("market://details?id=" + getString(R.string.app_link)));
								iRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.app_link)));

								startActivity(iRate);
								SharedPreferences.Editor editor = getSharedPreferences("NotLiked", 0).edit();
								editor.putInt("NotLikedCounter", 0);
								editor.apply();
								dialog.dismissWithAnimation();
							}
						};

						dialog.setConfirmText(getString(R.string.MSG_R_Comfirm_Msg));
						dialog.setConfirmClickListener(per);

						dialog.setCancelText(getString(R.string.MSG_R_Cancel_Msg));

						SweetAlertDialog.OnSweetClickListener per2 = new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog dialog) {
								SharedPreferences.Editor editor3 = getSharedPreferences("Statutratings", 0).edit();
								editor3.putBoolean("locked", true);
								editor3.apply();


								SharedPreferences.Editor editor = getSharedPreferences("NotLiked", 0).edit();
								editor.putInt("NotLikedCounter", 0);
								editor.apply();

								dialog.dismissWithAnimation();
							}
						};
						dialog.setCancelClickListener(per2);

						dialog.show();

					} else {

						SweetAlertDialog dialog = new SweetAlertDialog(RTDtlsActivity.this, SweetAlertDialog.SUCCESS_TYPE);

						dialog.setTitleText(getString(R.string.MSG_R_Succ_O));
						dialog.setContentText(msg);
						dialog.setCancelable(false);

						SweetAlertDialog.OnSweetClickListener per = new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog dialog) {
								dialog.dismissWithAnimation();
							}
						};

						dialog.setConfirmText("OK");
						dialog.setConfirmClickListener(per);
						dialog.show();
					}
				}
			}
		}
	}

	/**
	 * Explains the needed permissions and shows the second layout part only for type 2 (contacts).
	 * Allow requests the permissions of that type, and for types 1 and 2 also opens the
	 * write-settings screen; Deny only shows the warning. retryPending is set even when the
	 * activity is finishing and no dialog appears.
	 */
	public final void showPermissionDialog(final int type) {
		View content = LayoutInflater.from(this).inflate(R.layout.popup_view_1, null);
		if (type == 2) content.findViewById(R.id.layout_part_2).setVisibility(View.VISIBLE);
		else content.findViewById(R.id.layout_part_2).setVisibility(View.GONE);
		if (!isFinishing()) {

			SweetAlertDialog dialog = new SweetAlertDialog(RTDtlsActivity.this, SweetAlertDialog.NORMAL_TYPE);

			dialog.setCustomView(content);

				SweetAlertDialog.OnSweetClickListener per = new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog dialog) {
						dialog.dismissWithAnimation();
						switch (type)
						{
							case 0:
								AppUtils.checkAndRequestMediaPermissions( RTDtlsActivity.this, true );
								break;
							case 1:
								AppUtils.checkAndRequestMediaPermissions( RTDtlsActivity.this, true );
								requestWriteSettings( RTDtlsActivity.this );
								break;
							case 2:
								AppUtils.checkAndRequestStorageAndContacts( RTDtlsActivity.this, true );
								requestWriteSettings( RTDtlsActivity.this );
								break;
						}

					}
				};

			dialog.setConfirmText("Allow");
			dialog.setConfirmClickListener(per);

			SweetAlertDialog.OnSweetClickListener per2 = new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog dialog) {
					dialog.dismissWithAnimation();
					showPermissionWarning();
				}
			};

			dialog.setCancelText( "Deny");
			dialog.setCancelClickListener(per2);

			dialog.show();
		}
		retryPending = true;
	}

	/**
	 * A short toast shown whenever a permission is refused or still missing.
	 */
	public final void showPermissionWarning() {
		Toast.makeText(RTDtlsActivity.this, R.string.permission_warning_text, Toast.LENGTH_SHORT).show();
	}
}
