/*
 * Keeps a floating panel of app shortcut icons in a system-alert window above other apps, and
 * settles with copies of the same service in sibling apps which one keeps running. onCreate
 * registers a broadcast receiver, inflates the panel once, fills it from the preference-filtered
 * item list, and starts a 500 ms timer task. The receiver, the touch listener and the timer task
 * are all built with this service, and the package-private methods (handleBroadcast,
 * broadcastOverlays, showOverlay, hideOverlay and the show…Panel methods) are the entry points
 * open to them. buildPanel rebuilds the container's children for one mode and stores each icon's
 * AppItem in its view tag, while overlayShown keeps the window from being added or removed twice.
 */
package com.fw.overlays.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.IntentCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.fw.overlays.R;
import com.fw.overlays.check.Checker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class OverlayService extends Service {

	/**
	 * Version number sent in every broadcast and written to the service preferences, and compared
	 * in handleBroadcast against the version that other apps' copies report.
	 */
	private static int serviceVersion = 9;

	/**
	 * Only developerUrl is used in this class, as the store link for the three hide-mode buttons.
	 */
	private static String developerUrl = "https://play.google.com/store/apps/developer?id=ouchapps";
	private static String cloneSpyUrl = "https://play.google.com/store/apps/details?id=com.kiwiio.clonspy";
	private static String lockAppUrl = "https://play.google.com/store/apps/details?id=com.lock.what";
	private static String smileysUrl = "https://play.google.com/store/apps/details?id=com.smileysfw";
	private static String infoAppUrl = "https://play.google.com/store/apps/details?id=com.info.what";
	private static String offlineAppUrl = "https://play.google.com/store/apps/details?id=com.telsara.offline";

	private static String imagesAppUrl = "https://play.google.com/store/apps/details?id=com.fw.images";
	private static String animalsAppUrl = "https://play.google.com/store/apps/details?id=com.fw.animals";
	private String emoticonsAppUrl = "https://play.google.com/store/apps/details?id=com.fw.emoticons";
	private String wallpapersAppUrl = "https://play.google.com/store/apps/details?id=com.fw.wallpapers";
	private String sexyGirlsAppUrl = "https://play.google.com/store/apps/details?id=com.fw.sexygirls";

	/**
	 * Upper bound on icons in the main row, settings entry included, read from an integer resource
	 * in onCreate.
	 */
	private int maxOverlays;

	/**
	 * Mode values passed to buildPanel to pick which extra buttons are laid out under the main
	 * row.
	 */
	private int modeDefault = 0;
	private int modeHideWhatsapp = 1;
	private int modeWhatsappOffline = 2;
	private int modeSharingApps = 3;

	/**
	 * Icons in the main row for the current build, which is overlays.size() + 1 capped at
	 * maxOverlays; it also sizes overlayViews.
	 */
	private int overlayCount;
	/**
	 * Settings entry that buildPanel always places in the rightmost slot of the main row.
	 */
	private AppItem appOverlay;
	/**
	 * Raw list of AppItem left after loadOverlays drops the ones switched off in the preferences.
	 */
	private ArrayList overlays;
	/**
	 * Main-row icon views indexed like overlays; the array is replaced on every buildPanel call.
	 */
	private ImageView[] overlayViews;
	private WindowManager windowManager;
	private View overlayView;
	ImageView plusButton;
	RelativeLayout container;
	Handler handler;

	/**
	 * Display width in pixels, read again at the start of each buildPanel so the layout follows
	 * the current width.
	 */
	int screenWidth;
	/**
	 * Icon edge length in pixels, 40 dp converted with the display density; at density 2.0 it is
	 * 80.
	 */
	int buttonSize;
	/**
	 * True while overlayView is attached to the window manager; showOverlay and hideOverlay check
	 * it so the view is never added twice or removed when absent.
	 */
	private boolean overlayShown;
	/**
	 * Drives the periodic status task; cancelled and cleared in onDestroy.
	 */
	private Timer timer;

	boolean expanded = false;
	/**
	 * Cleared by stopOverlay before the service stops itself.
	 */
	boolean enabled = true;

	/**
	 * Returns null, so clients can only start this service, not bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private BroadcastReceiver receiver = new OverlayReceiver(this);

	/**
	 * Each start request reloads the item list and rebuilds the default panel. START_STICKY asks
	 * the system to recreate the service after it is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		loadOverlays();
		buildPanel(modeDefault);
		reloadOverlays();

		return START_STICKY;
	}

	/**
	 * Stops the timer before removing the window so no timer tick runs against a detached panel.
	 * Both steps are wrapped because the timer may already be null and the receiver may not be
	 * registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			timer.cancel();
			timer = null;
		} catch (Exception e) {
		}
		hideOverlay();

		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Wires up everything the other methods depend on, in order: the receiver, the handler, the
	 * inflated panel views, the first panel build, the touch listener, the icon size, the window
	 * manager and finally the timer.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate() {
		super.onCreate();

		// Publishes this service's version in a named preferences file; commit writes it
		// synchronously.
		getSharedPreferences("com.fw.overlays.service.SERVICE_PREFS",
				MODE_WORLD_READABLE).edit()
				.putInt("keyServiceVersion", serviceVersion).commit();



		// The action and category must match the ones broadcastOverlays sets, or broadcasts from
		// other copies of the service never reach handleBroadcast.
		IntentFilter i = new IntentFilter(
				"com.fw.overlays.intent.ACTION_OVERLAYS");
		i.addCategory("com.fw.overlays.intent.CATEGORY_OVERLAYS");
		registerReceiver(receiver, i);

		// Read before the first buildPanel, because getOverlayCount caps the row with it.
		maxOverlays = getResources().getInteger(R.integer.max_overlays);

		// Created on the main thread, since Service.onCreate runs there, so work posted to it runs
		// on the UI thread.
		handler = new Handler();

		// Inflated once and reused for every panel; buildPanel needs plusButton and container to
		// exist before it is called.
		overlayView = View.inflate(this,
				R.layout.k_overlays_view_floating_relative, null);
		plusButton = (ImageView) overlayView.findViewById(R.id.imageView1);
		plusButton.setImageResource(R.drawable.ic_plus);
		container = (RelativeLayout) overlayView
				.findViewById(R.id.rlContainer);

		loadOverlays();
		buildPanel(modeDefault);
		reloadOverlays();

		overlayView.setOnTouchListener(new OverlayTouchListener(this));

		
		buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		StatusTimerTask task = new StatusTimerTask(this);

		timer = new Timer();
		// Runs the status task at once and then every 500 ms on the timer's background thread.
		timer.schedule(task, 0, 500);
	}

	/**
	 * Each panel switch removes the window first, rebuilds the container in the new mode and adds
	 * the window again at full screen width. The height of 5 × buttonSize covers the top margin of
	 * one buttonSize, the three-button row of 3 × buttonSize and one more buttonSize.
	 */
	final void showHideWhatsappPanel() {
		hideOverlay();
		buildPanel(modeHideWhatsapp);
		showOverlay(screenWidth, buttonSize * 5);
	}

	final void showWhatsappOfflinePanel() {
		hideOverlay();
		buildPanel(modeWhatsappOffline);
		showOverlay(screenWidth, buttonSize * 5);
	}

	/**
	 * Taller than the other panels: 8 × buttonSize leaves room for the top margin (1), two rows of
	 * 3 × buttonSize each (6) and one more buttonSize.
	 */
	final void showSharingAppsPanel() {
		hideOverlay();
		buildPanel(modeSharingApps);
		showOverlay(screenWidth, buttonSize * 8);
	}

	private void reloadOverlays() {
	}

	/**
	 * Decides whether this copy of the service should step aside for the copy that sent the
	 * broadcast. Broadcasts from its own package are ignored. A sender with a lower version
	 * changes nothing, a higher one makes this copy stop. With equal versions, both packages are
	 * looked up in the package-pair list. String.matches treats its argument as a regular
	 * expression that must match the whole string.
	 */
	void handleBroadcast(Context context, Intent intent) {
		ArrayList pairs = PackagePair.buildPairs();

		String myPackage = getPackageName();
		String senderPackage = intent
				.getStringExtra("com.fw.overlays.intent.EXTRA_SENDER_PACKAGE");
		if (!myPackage.matches(senderPackage)) {
			// The version travels under the preferences-file name used as the extra key, the same
			// key broadcastOverlays writes; -1 means the extra was missing.
			int senderServiceVersion = intent.getIntExtra(
					"com.fw.overlays.service.SERVICE_PREFS", -1);

			// A newer service version running in another app takes over
			if (senderServiceVersion > serviceVersion)
				stopOverlay();
			else if (senderServiceVersion == serviceVersion) {
				int myIndex = -1;
				int senderIndex = -1;
				boolean foundSender = false;
				boolean foundMe = false;
				// Each pair is tested against this app's package first, in both its fields, and
				// against the sender only when this app did not match it. foundMe and foundSender
				// are set only by a match on packageName, not on proPackageName.
				for (int i = 0; i < pairs.size(); i++) {
					PackagePair pair = (PackagePair) pairs.get(i);
					if (pair.packageName.matches(myPackage)) {
						foundMe = true;
						myIndex = i;
					} else if (pair.proPackageName.matches(myPackage))
						myIndex = i;
					else if (pair.packageName.matches(senderPackage)) {
						foundSender = true;
						senderIndex = i;
					} else if (pair.proPackageName.matches(senderPackage))
						senderIndex = i;
				}

				// Outcomes: if the sender matches no pair, this copy stops; if the two packages
				// fall in different pairs, or only the sender is listed, this copy keeps running;
				// if both share one pair and only the sender matched a packageName field, this
				// copy stops.
				if (senderIndex == -1)
					stopOverlay();
				else if (myIndex != senderIndex) {
					// Entries differ: keep running
				} else if (foundSender && !foundMe)
					stopOverlay();
			}
		}

	}

	/**
	 * enabled is cleared before anything else, so it is already false even if hiding the window or
	 * stopping the service fails. Both steps swallow their exceptions.
	 */
	private void stopOverlay() {
		enabled = false;
		try {
			hideOverlay();
			expanded = false;
		} catch (Exception e) {

		}
		try {
			stopService(new Intent(getApplicationContext(),
					OverlayService.class));
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds overlays from AppItem.buildList and drops every item whose package-name preference
	 * is false; keys never written default to true, so those items are kept. The i-- after a
	 * removal re-checks the element that moved into the freed index. For example, with items A, B,
	 * C and only B switched off, the loop removes B at index 1 and then tests C at index 1.
	 */
	private void loadOverlays() {

		SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(this);
		overlays = AppItem.buildList(getApplication());
		for (int i = 0; i < overlays.size(); i++)
			if (!p.getBoolean(((AppItem) overlays.get(i)).packageName, true)) {
				overlays.remove(i);
				i--;
			}
	}

	/**
	 * Clears the container down to the plus button, then lays out the main icon row right to left
	 * under it, adds a pro-link icon above and a link icon below an item when it has them, and
	 * finally adds the buttons of the chosen mode. The default mode adds no extra buttons.
	 * overlays, maxOverlays and buttonSize must be set before this runs.
	 */
	private void buildPanel(int mode) {

		screenWidth = getResources().getDisplayMetrics().widthPixels;

		overlayCount = getOverlayCount();
		appOverlay = AppItem.settingsEntry(getApplicationContext());

		overlayViews = new ImageView[overlayCount];

		// Keeps only the plus button. After a removal the next child shifts into index i, so i is
		// stepped back to test that child too.
		for (int i = 0; i < container.getChildCount(); i++) {
			View v = container.getChildAt(i);
			if (v.getId() != plusButton.getId()) {
				container.removeView(v);
				i--;
			}
		}

		ImageView emptyIcon;
		RelativeLayout.LayoutParams emptyParams;

		// Full-width strip of icon height placed under the plus button at the right edge; it gets
		// no image and no tag.
		emptyIcon = (ImageView) View.inflate(getApplicationContext(),
				R.layout.k_overlays_overlay, null);
		emptyParams = new RelativeLayout.LayoutParams(screenWidth, buttonSize);
		emptyParams.addRule(RelativeLayout.BELOW, plusButton.getId());
		emptyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		container.addView(emptyIcon, emptyParams);

		// Built from the last index down because each view's LEFT_OF rule names the view at i + 1,
		// which must already exist with its id. With 3 loaded items and maxOverlays of 5,
		// overlayCount is 4: index 3 holds the settings entry aligned under the plus button's
		// right edge, and indices 2, 1 and 0 take overlays items 2, 1 and 0, each placed left of
		// the one before.
		for (int i = overlayCount - 1; i >= 0; i--) {
			overlayViews[i] = (ImageView) View.inflate(getApplicationContext(),
					R.layout.k_overlays_overlay, null);
			AppItem el;
			if (i == overlayCount - 1)
				el = appOverlay;
			else
				el = (AppItem) overlays.get(i);

			// Ids start at 1 because RelativeLayout reads a rule subject of 0 as no anchor, and
			// the layout rules of the neighbour and small icons refer to these ids.
			overlayViews[i].setId(i + 1);
			overlayViews[i].setImageResource(el.appId);
			// The tag carries the AppItem for this icon, so whatever reacts to the view can get
			// the item back from the view.
			overlayViews[i].setTag(el);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					buttonSize, buttonSize);
			if (i == overlayCount - 1) {
				params.addRule(RelativeLayout.BELOW, plusButton.getId());
				params.addRule(RelativeLayout.ALIGN_RIGHT, plusButton.getId());
			} else {
				params.addRule(RelativeLayout.BELOW, plusButton.getId());
				params.addRule(RelativeLayout.LEFT_OF, overlayViews[i + 1]
						.getId());
			}
			container.addView(overlayViews[i], params);
			overlayViews[i].setLayoutParams(params);

			// Pro-link icon stacked directly above its item and right-aligned with it; it has no
			// id of its own.
			if (el.proLink != null) {
				ImageView smallIcon = (ImageView) View.inflate(
						getApplicationContext(), R.layout.k_overlays_overlay, null);
				smallIcon.setImageResource(el.proLink.icon);
				smallIcon.setTag(el.proLink);

				RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(
						buttonSize, buttonSize);
				smallParams.addRule(RelativeLayout.ALIGN_RIGHT,
						overlayViews[i].getId());
				smallParams.addRule(RelativeLayout.ABOVE,
						overlayViews[i].getId());

				container.addView(smallIcon, smallParams);
				smallIcon.setLayoutParams(smallParams);
			}

			// Link icon stacked directly below its item, right-aligned with it.
			if (el.link != null) {
				ImageView smallIcon = (ImageView) View.inflate(
						getApplicationContext(), R.layout.k_overlays_overlay, null);
				smallIcon.setImageResource(el.link.icon);
				smallIcon.setTag(el.link);

				RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(
						buttonSize, buttonSize);
				smallParams.addRule(RelativeLayout.ALIGN_RIGHT,
						overlayViews[i].getId());
				smallParams.addRule(RelativeLayout.BELOW,
						overlayViews[i].getId());

				container.addView(smallIcon, smallParams);
				smallIcon.setLayoutParams(smallParams);
			}

		}
		
		// Both values come from the same Checker check, so the store prefix and the label choice
		// below always agree.
		String prefix = getStoreUrlPrefix(getApplication());
		boolean isSamsung = isSamsungStore(getApplication());

		// Three buttons, each a third of the screen wide and 3 × buttonSize tall, set one
		// buttonSize below the plus button and placed at the right, centre and left. Each tag
		// holds two launch intents (one for each of two hard-coded packages, main and pro variant)
		// plus a store link.
		if (mode == modeHideWhatsapp) {
			ImageView btRefresh = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pRefresh = new RelativeLayout.LayoutParams(screenWidth/3, buttonSize*3);
			pRefresh.addRule(RelativeLayout.BELOW, plusButton.getId());
			pRefresh.topMargin = buttonSize;
			pRefresh.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btRefresh.setPadding(buttonSize/2, buttonSize/2, buttonSize/2, buttonSize/2);
			btRefresh.setScaleType(ScaleType.FIT_CENTER);
			btRefresh.setImageResource(R.drawable.hws_refresh);
			
			String packageName = "com.hidewhat.app";
			// makeMainActivity builds a launcher-style intent for an explicit component;
			// FLAG_ACTIVITY_NO_ANIMATION suppresses the transition when it starts.
			Intent backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".RefreshActivity"));
			backIntent.putExtra("refresh", true);
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			packageName = "com.hidewhat.apppro";
			Intent refreshInten = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".RefreshActivity"));
			refreshInten.putExtra("refresh", true);
			refreshInten.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			btRefresh.setTag(new AppItem(R.drawable.hws_refresh, "Hide Whatsapp Status", null, null, backIntent, refreshInten, developerUrl));
			
			container.addView(btRefresh, pRefresh);
			
			ImageView btHide = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pHide = new RelativeLayout.LayoutParams(screenWidth/3, buttonSize*3);
			pHide.addRule(RelativeLayout.BELOW, plusButton.getId());
			pHide.topMargin = buttonSize;
			pHide.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			btHide.setPadding(buttonSize/2, buttonSize/2, buttonSize/2, buttonSize/2);
			btHide.setScaleType(ScaleType.FIT_CENTER);
			btHide.setImageResource(R.drawable.hws_notif_off);
			
			packageName = "com.hidewhat.app";
			Intent hideMainInten = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			hideMainInten.putExtra("askReconnect", true);
			hideMainInten.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			packageName = "com.hidewhat.apppro";
			Intent hideProInten = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			hideProInten.putExtra("askReconnect", true);
			hideProInten.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			btHide.setTag(new AppItem(R.drawable.hws_notif_off, "Hide Whatsapp Status", null, null, hideMainInten, hideProInten, developerUrl));
			
			container.addView(btHide, pHide);
			
			ImageView btShow = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pShow = new RelativeLayout.LayoutParams(screenWidth/3, buttonSize*3);
			pShow.addRule(RelativeLayout.BELOW, plusButton.getId());
			pShow.topMargin = buttonSize;
			pShow.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			btShow.setPadding(buttonSize/2, buttonSize/2, buttonSize/2, buttonSize/2);
			btShow.setScaleType(ScaleType.FIT_CENTER);
			btShow.setImageResource(R.drawable.hws_notif_on);
			
			packageName = "com.hidewhat.app";
			Intent showMainIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			showMainIntent.putExtra("activateService", true);
			showMainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			packageName = "com.hidewhat.apppro";
			Intent showProIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			showProIntent.putExtra("activateService", true);
			showProIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			btShow.setTag(new AppItem(R.drawable.hws_notif_on, "Hide Whatsapp Status", null, null, showMainIntent, showProIntent, developerUrl));
			
			container.addView(btShow, pShow);
			
			
		} else if (mode == modeWhatsappOffline) {
			// Same three-button layout as the hide mode, but the intents aim at another pair of
			// packages and the store link is the store prefix plus a package name.
			ImageView btRefresh = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pRefresh = new RelativeLayout.LayoutParams(screenWidth/3, buttonSize*3);
			pRefresh.addRule(RelativeLayout.BELOW, plusButton.getId());
			pRefresh.topMargin = buttonSize;
			pRefresh.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btRefresh.setPadding(buttonSize/2, buttonSize/2, buttonSize/2, buttonSize/2);
			btRefresh.setScaleType(ScaleType.FIT_CENTER);
			btRefresh.setImageResource(R.drawable.woff_refresh);
			
			String packageName = "com.telsara.offline";
			Intent backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".RefreshActivity"));
			backIntent.putExtra("refresh", true);
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			packageName = "com.telsara.offlinepro";
			Intent refreshInten = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".RefreshActivity"));
			refreshInten.putExtra("refresh", true);
			refreshInten.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			// The label picks one of two spellings depending on isSamsungStore.
			btRefresh.setTag(new AppItem(R.drawable.woff_refresh, isSamsung? "What's App Offline" : "WhatsApp Offline", null, null, backIntent, refreshInten, prefix + "com.telsara.offline"));
			
			container.addView(btRefresh, pRefresh);
			
			ImageView btHide = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pHide = new RelativeLayout.LayoutParams(screenWidth/3, buttonSize*3);
			pHide.addRule(RelativeLayout.BELOW, plusButton.getId());
			pHide.topMargin = buttonSize;
			pHide.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			btHide.setPadding(buttonSize/2, buttonSize/2, buttonSize/2, buttonSize/2);
			btHide.setScaleType(ScaleType.FIT_CENTER);
			btHide.setImageResource(R.drawable.woff_off);
			
			packageName = "com.telsara.offline";
			Intent hideMainInten = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			hideMainInten.putExtra("askReconnect", true);
			hideMainInten.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			packageName = "com.telsara.offlinepro";
			Intent hideProInten = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			hideProInten.putExtra("askReconnect", true);
			hideProInten.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			btHide.setTag(new AppItem(R.drawable.woff_off, isSamsung? "What's App Offline" : "WhatsApp Offline", null, null, hideMainInten, hideProInten, prefix + "com.telsara.offline"));
			
			container.addView(btHide, pHide);
			
			ImageView btShow = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pShow = new RelativeLayout.LayoutParams(screenWidth/3, buttonSize*3);
			pShow.addRule(RelativeLayout.BELOW, plusButton.getId());
			pShow.topMargin = buttonSize;
			pShow.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			btShow.setPadding(buttonSize/2, buttonSize/2, buttonSize/2, buttonSize/2);
			btShow.setScaleType(ScaleType.FIT_CENTER);
			btShow.setImageResource(R.drawable.woff_on);
			
			packageName = "com.telsara.offline";
			Intent showMainIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			showMainIntent.putExtra("activateService", true);
			showMainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			packageName = "com.telsara.offlinepro";
			Intent showProIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".MainActivity"));
			showProIntent.putExtra("activateService", true);
			showProIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			btShow.setTag(new AppItem(R.drawable.woff_on, isSamsung? "What's App Offline" : "WhatsApp Offline", null, null, showMainIntent, showProIntent, prefix + "com.telsara.offline"));
			
			container.addView(btShow, pShow);
			
		}

		
		
		else if (mode == modeSharingApps) {

			// Grid of five columns and two rows. Columns are placed by a right margin of k ×
			// screenWidth / 5 from the right edge. With screenWidth 1080 and buttonSize 80, each
			// cell is 216 × 240 with 26 px padding, the right margins are 0, 216, 432, 648 and
			// 864, and the second row starts at a top margin of 80 + 240 = 320.
			int viewWidth = screenWidth / 5;
			int viewHeight = buttonSize * 3;
			int viewPadding = buttonSize / 3;
			
			String packageName = null;
			String proPackageName = null;
			
			// The first grid button aims at one of two package pairs, depending on whether this
			// app's own package matches either name of the first pair.
			if (getPackageName().matches("com.images.forwhatsap") || getPackageName().matches("com.images.forwhatsapppro")){
				packageName = "com.images.forwhatsap";
				proPackageName = "com.images.forwhatsapppro";
			} else {
				packageName = "com.fw.images";
				proPackageName = "com.fw.imagespro";
			}

			ImageView btImages = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pImages = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pImages.addRule(RelativeLayout.BELOW, plusButton.getId());
			pImages.topMargin = buttonSize;
			pImages.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btImages.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btImages.setScaleType(ScaleType.FIT_CENTER);
			btImages.setImageResource(R.drawable.ifw);
			
			Intent backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			Intent forwardIntent =  IntentCompat.makeMainActivity(new ComponentName(proPackageName, proPackageName + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			btImages.setTag(new AppItem(R.drawable.ifw, isSamsung? "Images for sharing" : "Images for WhatsApp", null, null, backIntent, forwardIntent, prefix + "com.fw.images"));
			
			container.addView(btImages, pImages);
		
			ImageView btAnimals = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pAnimals = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pAnimals.addRule(RelativeLayout.BELOW, plusButton.getId());
			pAnimals.topMargin = buttonSize;
			pAnimals.rightMargin = screenWidth/5;
			pAnimals.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btAnimals.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btAnimals.setScaleType(ScaleType.FIT_CENTER);
			btAnimals.setImageResource(R.drawable.animalfw);

			packageName = "com.fw.animals";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.animalspro", "com.fw.animalspro" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btAnimals.setTag(new AppItem(R.drawable.animalfw, isSamsung? "Animals for sharing" : "Animals for WhatsApp", null, null, backIntent, forwardIntent, prefix + "com.fw.animals"));
			
			container.addView(btAnimals, pAnimals);
			
			ImageView btEmoticons = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pEmoticons = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pEmoticons.addRule(RelativeLayout.BELOW, plusButton.getId());
			pEmoticons.topMargin = buttonSize;
			pEmoticons.rightMargin = screenWidth*2/5;
			pEmoticons.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btEmoticons.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btEmoticons.setScaleType(ScaleType.FIT_CENTER);
			btEmoticons.setImageResource(R.drawable.emoticons);
			
			packageName = "com.fw.emoticons";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.emoticonspro", "com.fw.emoticonspro" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btEmoticons.setTag(new AppItem(R.drawable.emoticons, isSamsung? "Emoticons for sharing" : "Emoticons for WhatsApp", null, null, backIntent, forwardIntent, prefix + "com.fw.emoticons"));
			
			container.addView(btEmoticons, pEmoticons);
			
			ImageView btWallpapers = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pWallpapers = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pWallpapers.addRule(RelativeLayout.BELOW, plusButton.getId());
			pWallpapers.topMargin = buttonSize;
			pWallpapers.rightMargin = screenWidth*3/5;
			pWallpapers.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btWallpapers.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btWallpapers.setScaleType(ScaleType.FIT_CENTER);
			btWallpapers.setImageResource(R.drawable.wallpapers);
			
			packageName = "com.fw.wallpapers";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.wallpaperspro", "com.fw.wallpaperspro" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btWallpapers.setTag(new AppItem(R.drawable.wallpapers, isSamsung? "Wallpapers for sharing" : "Wallpapers for WhatsApp", null, null, backIntent, forwardIntent, prefix + "com.fw.wallpapers"));
			
			container.addView(btWallpapers, pWallpapers);
			
			ImageView btCats = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pCats = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pCats.addRule(RelativeLayout.BELOW, plusButton.getId());
			pCats.topMargin = buttonSize;
			pCats.rightMargin = screenWidth*4/5;
			pCats.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btCats.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btCats.setScaleType(ScaleType.FIT_CENTER);
			btCats.setImageResource(R.drawable.catsfw);
			
			packageName = "com.fw.cats";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.cats", "com.fw.cats" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			// An empty label is passed for this button and for every second-row button.
			btCats.setTag(new AppItem(R.drawable.catsfw, "", null, null, backIntent, forwardIntent, prefix + "com.fw.cats"));
			
			container.addView(btCats, pCats);
			
			
			//2nd level
			
			ImageView btTattoos = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pTattoos = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pTattoos.addRule(RelativeLayout.BELOW, plusButton.getId());
			// The second row is pushed down one more cell height, viewHeight, so it sits under the
			// first row.
			pTattoos.topMargin = buttonSize + viewHeight;
			pTattoos.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btTattoos.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btTattoos.setScaleType(ScaleType.FIT_CENTER);
			btTattoos.setImageResource(R.drawable.tattoosfw);
			
			packageName = "com.fw.tattoos";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.tattoos", "com.fw.tattoos" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btTattoos.setTag(new AppItem(R.drawable.tattoosfw, "", null, null, backIntent, forwardIntent, prefix + "com.fw.tattoos"));
			
			container.addView(btTattoos, pTattoos);

			ImageView btStickers = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pStickers = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pStickers.addRule(RelativeLayout.BELOW, plusButton.getId());
			pStickers.topMargin = buttonSize + viewHeight;
			pStickers.rightMargin = screenWidth/5;
			pStickers.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btStickers.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btStickers.setScaleType(ScaleType.FIT_CENTER);
			btStickers.setImageResource(R.drawable.stickersfw);
			
			packageName = "com.fw.stickers";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.stickers", "com.fw.stickers" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btStickers.setTag(new AppItem(R.drawable.stickersfw, "", null, null, backIntent, forwardIntent, prefix + "com.fw.stickers"));
			
			container.addView(btStickers, pStickers);
			
			ImageView btMemes = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pMemes = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pMemes.addRule(RelativeLayout.BELOW, plusButton.getId());
			pMemes.topMargin = buttonSize + viewHeight;
			pMemes.rightMargin = screenWidth*2/5;
			pMemes.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btMemes.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btMemes.setScaleType(ScaleType.FIT_CENTER);
			btMemes.setImageResource(R.drawable.memesfw);
			
			packageName = "com.fw.memes";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.memes", "com.fw.memes" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btMemes.setTag(new AppItem(R.drawable.memesfw, "", null, null, backIntent, forwardIntent, prefix + "com.fw.memes"));
			
			container.addView(btMemes, pMemes);
			
			ImageView btGreetingCards = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pGreetingCards = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pGreetingCards.addRule(RelativeLayout.BELOW, plusButton.getId());
			pGreetingCards.topMargin = buttonSize + viewHeight;
			pGreetingCards.rightMargin = screenWidth*3/5;
			pGreetingCards.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btGreetingCards.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btGreetingCards.setScaleType(ScaleType.FIT_CENTER);
			btGreetingCards.setImageResource(R.drawable.greetingcfw);
			
			packageName = "com.fw.greetingcards";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.greetingcards", "com.fw.greetingcards" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btGreetingCards.setTag(new AppItem(R.drawable.greetingcfw, "", null, null, backIntent, forwardIntent, prefix + "com.fw.greetingcards"));
			
			container.addView(btGreetingCards, pGreetingCards);
			
			ImageView btDogs = (ImageView) View.inflate(getApplicationContext(), R.layout.k_overlays_overlay, null);
			RelativeLayout.LayoutParams pDogs = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
			pDogs.addRule(RelativeLayout.BELOW, plusButton.getId());
			pDogs.topMargin = buttonSize + viewHeight;
			pDogs.rightMargin = screenWidth*4/5;
			pDogs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			btDogs.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
			btDogs.setScaleType(ScaleType.FIT_CENTER);
			btDogs.setImageResource(R.drawable.dogsfw);
			
			packageName = "com.fw.dogs";

			backIntent = IntentCompat.makeMainActivity(new ComponentName(packageName, packageName + ".SplashActivity"));
			backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			forwardIntent =  IntentCompat.makeMainActivity(new ComponentName("com.fw.dogs", "com.fw.dogs" + ".SplashActivity"));
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			btDogs.setTag(new AppItem(R.drawable.dogsfw, "", null, null, backIntent, forwardIntent, prefix + "com.fw.dogs"));
			
			container.addView(btDogs, pDogs);
			
		}

	}

	/**
	 * Adds one slot for the settings entry and caps the total at maxOverlays. With 6 items and a
	 * maximum of 5 the result is 5, so buildPanel shows items 0 to 3 plus the settings entry and
	 * leaves the rest out.
	 */
	private int getOverlayCount() {
		int overlayCount = overlays.size() + 1;
		return overlayCount > maxOverlays ? maxOverlays : overlayCount;
	}

	/**
	 * Adds the panel as a non-focusable system-alert window anchored at the top-right corner, so x
	 * counts in from the right edge and y is 3 dp from the top. NOT_TOUCH_MODAL lets touches
	 * outside the window pass to the apps below it, and WATCH_OUTSIDE_TOUCH still reports such
	 * touches to the window as outside events.
	 */
	void showOverlay(int width, int height) {
		if (!overlayShown) {
			int verticalHideOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
			int horizontalHideOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

			try {
				// The plus button always ends up 40 dp in from the right edge of the screen. A
				// window narrower than 100 px gets that offset as its x position with no margin; a
				// wider window sits at x 0 and the plus button gets a 40 dp right margin instead.
				int x = 0;
				if(width < 100)
					x = horizontalHideOffset;
				
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, x, verticalHideOffset,
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
								| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
				params.gravity = Gravity.TOP|Gravity.RIGHT;
				windowManager.addView(overlayView, params);
				
				RelativeLayout.LayoutParams plusParams = (RelativeLayout.LayoutParams) plusButton.getLayoutParams();
				if(x==0)
					plusParams.rightMargin = horizontalHideOffset;
				else
					plusParams.rightMargin = 0;
				plusButton.setLayoutParams(plusParams);
				
				
				
			} catch (Exception e) {
			}
			overlayShown = true;
		}
	}

	/**
	 * removeViewImmediate detaches the view synchronously, so the same view can be added again
	 * right after, as the show…Panel methods do.
	 */
	final void hideOverlay() {
		if (overlayShown) {
			try {
				windowManager.removeViewImmediate(overlayView);
			} catch (Exception e) {
			}
			overlayShown = false;
		}
	}

	/**
	 * Announces this copy's version and package to every registered receiver of the action and
	 * category, which then run handleBroadcast. The extra keys must stay identical to the ones
	 * read there.
	 */
	final void broadcastOverlays() {
		Intent broadcast = new Intent("com.fw.overlays.intent.ACTION_OVERLAYS");
		broadcast.addCategory("com.fw.overlays.intent.CATEGORY_OVERLAYS");

		broadcast.putExtra("com.fw.overlays.service.SERVICE_PREFS",
				serviceVersion);
		broadcast.putExtra("com.fw.overlays.intent.EXTRA_SENDER_PACKAGE",
				getPackageName());

		sendBroadcast(broadcast, null);
	}

	/**
	 * Returns a store URL prefix that callers append a package name to. The first prefix is chosen
	 * only when the Application is a Checker whose isEnabled returns true. A failed cast is caught
	 * and leaves app null, which falls back to the store details prefix.
	 */
	static String getStoreUrlPrefix(Application application) {
		Checker app = null;
		try {
			app = (Checker) application;
		}catch (Exception e) {

		}

		if (app != null)
			if(app.isEnabled())
				return "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=pgfgd2tner&pkg=";
			else
				return "https://play.google.com/store/apps/details?id=";
		else
			return "https://play.google.com/store/apps/details?id=";
	}

	/**
	 * Uses the same Checker cast and isEnabled test as getStoreUrlPrefix, and returns false
	 * whenever the Application is not a Checker.
	 */
	static boolean isSamsungStore(Application application) {
		Checker app = null;
		try {
			app = (Checker) application;
		}catch (Exception e) {

		}

		if (app != null)
			return app.isEnabled();

		return false;
	}
	
	/**
	 * Asks for at most one running task, the one in front, and returns true only when such a task
	 * exists and its top activity belongs to a package other than the one given; an empty list
	 * returns false.
	 */
	public static boolean isOtherTaskOnTop(Context context, String packageName) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> processList = mActivityManager.getRunningTasks(1);
		return !processList.isEmpty() && !processList.get(0).topActivity.getPackageName().equals(packageName);
	}
}
