/*
 * Drives OverlayService under Robolectric. Each test fakes the front task through the shadow
 * ActivityManager, starts the service, waits until its plus button is attached and laid out, and
 * then sends ACTION_DOWN events to the button's root view at computed points. Icons in the row are
 * told apart by their AppItem tags. The tests cover expanding and collapsing, the order in which
 * an icon tries its intents, an icon's own panel of buttons, the config list, the version
 * broadcast and starting at boot.
 */
package com.fw.overlays.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.fw.overlays.ConfigOverlaysActivity;
import com.fw.overlays.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
	/**
	 * Set by startService so a test can destroy the same service at its end.
	 */
	private ServiceController<OverlayService> controller;

	/**
	 * Replaces the fake running-task list with one task whose top activity is in packageName; the
	 * first test swaps it to move the button off screen and back.
	 */
	private void inFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf(activityManager).setTasks(Collections.singletonList(task));
	}

	private OverlayService startService() {
		// create must run before startCommand; the command gets flags 0 and start id 1.
		controller = Robolectric.buildService(OverlayService.class, new Intent(app, OverlayService.class));
		return controller.create().startCommand(0, 1).get();
	}

	/**
	 * Polls up to 100 times, running due main-looper work and sleeping 50 ms each time, so the
	 * condition gets about 5 s; the final assert fails the test if it never held.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void touch(OverlayService service, float x, float y) {
		// Only a down event is sent, with downTime 0 and metaState 0; x and y are in root-view
		// coordinates.
		MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
		// Dispatching at the root lets the hierarchy pick the target view from x and y, as a real
		// touch would.
		service.plusButton.getRootView().dispatchTouchEvent(down);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Aims at the middle of the view from its parent-relative bounds, adding container's top as
	 * the vertical offset: bounds 0 to 100 by 0 to 50 with container top 60 give (50, 85).
	 */
	private static void touch(OverlayService service, View view) {
		touch(service, (view.getLeft() + view.getRight()) / 2f,
				(view.getTop() + view.getBottom()) / 2f + service.container.getTop());
	}

	/**
	 * Only children tagged with an AppItem count as icons; any other child of container is
	 * skipped.
	 */
	private static List<View> tagged(OverlayService service) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < service.container.getChildCount(); i++)
			if (service.container.getChildAt(i).getTag() instanceof AppItem)
				views.add(service.container.getChildAt(i));
		return views;
	}

	/**
	 * Returns null when no icon has that package, which the config test uses to show an app was
	 * left out.
	 */
	private static View icon(OverlayService service, String packageName) {
		for (View v : tagged(service))
			if (packageName.equals(((AppItem) v.getTag()).packageName))
				return v;
		return null;
	}

	/**
	 * Resource id the plus button's drawable was created from, which tells the plus image from the
	 * minus image.
	 */
	private static int plusImage(OverlayService service) {
		return shadowOf(service.plusButton.getDrawable()).getCreatedFromResId();
	}

	private OverlayService expandedOverWhatsapp() throws InterruptedException {
		inFront("com.whatsapp");
		final OverlayService service = startService();
		// An unlaid-out view has zero bounds, so the touch below would miss without a nonzero
		// width first.
		waitFor(() -> service.plusButton.isAttachedToWindow() && service.plusButton.getWidth() > 0);
		touch(service, service.plusButton);
		return service;
	}

	@Test
	public void floatingButtonShowsOverWhatsappExpandsAndCollapses() throws Exception {
		final OverlayService service = expandedOverWhatsapp();
		assertTrue(service.expanded);
		assertEquals(R.drawable.ic_minus, plusImage(service));
		List<View> row = tagged(service);
		assertEquals(app.getResources().getInteger(R.integer.max_overlays), row.size());
		// Picks the icon with the largest right edge; it must be the one that opens
		// ConfigOverlaysActivity.
		View rightMost = row.get(0);
		for (View v : row)
			if (v.getRight() > rightMost.getRight())
				rightMost = v;
		assertEquals(ConfigOverlaysActivity.class.getName(),
				((AppItem) rightMost.getTag()).launchIntent.getComponent().getClassName());

		// A down at x 2 and one and a half button sizes below the top collapses the row and brings
		// back the plus image.
		touch(service, 2, service.buttonSize * 1.5f);
		assertFalse(service.expanded);
		assertEquals(R.drawable.ic_plus, plusImage(service));

		// "+" collapses to the button at once, before the next check of the front app.
		touch(service, service.plusButton);
		// The second down, one pixel inside the button's top-left corner with no container offset,
		// taps the button again and closes the row the tap above opened.
		service.plusButton.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, service.plusButton.getLeft() + 1f, service.plusButton.getTop() + 1f, 0));
		assertFalse(service.expanded);
		assertEquals(R.drawable.ic_plus, plusImage(service));
		// The root view keeps its parent, so collapsing leaves the overlay window in place.
		assertNotNull(service.plusButton.getRootView().getParent());

		// With the launcher in front the button detaches; putting the watched package back in
		// front reattaches it, and destroy detaches it again.
		inFront("com.android.launcher");
		waitFor(() -> !service.plusButton.isAttachedToWindow());
		inFront("com.whatsapp");
		waitFor(() -> service.plusButton.isAttachedToWindow());
		controller.destroy();
		assertFalse(service.plusButton.isAttachedToWindow());
	}

	@Test
	public void appIconStartsProThenAppThenStorePage() throws Exception {
		// With checkActivities on, startActivity throws for an intent nothing resolves, so the
		// icon can start only what the fake package manager has a ResolveInfo for.
		shadowOf(app).checkActivities(true);
		String storePage = "https://play.google.com/store/apps/details?id=com.kiwiio.clonspy";
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "com.browser";
		handler.activityInfo.name = "com.browser.Main";
		// At first only the store URL resolves, so the touch opens the store page.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), handler);
		OverlayService service = expandedOverWhatsapp();
		View spy = icon(service, "com.kiwiio.clonspy");
		touch(service, spy);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(storePage, store.getDataString());

		AppItem item = (AppItem) spy.getTag();
		// Once the app's launch intent resolves it is started instead, and once the pro intent
		// resolves too the pro package wins: pro is tried first, then the app, then the store.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(item.launchIntent, handler);
		touch(service, spy);
		assertEquals("com.kiwiio.clonspy", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		shadowOf(app.getPackageManager()).addResolveInfoForIntent(item.proLaunchIntent, handler);
		touch(service, spy);
		assertEquals("com.kiwiio.clonspypro", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		controller.destroy();
	}

	@Test
	public void offlineIconOpensItsPanelOfButtons() throws Exception {
		shadowOf(app).checkActivities(true);
		OverlayService service = expandedOverWhatsapp();
		int before = service.container.getChildCount();
		// This icon starts no activity; it adds three children to container, one per button.
		touch(service, icon(service, "com.telsara.offline"));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(before + 3, service.container.getChildCount());

		List<Intent> started = new ArrayList<Intent>();
		// Touches each new child in turn and records what it starts: the refresh screen,
		// MainActivity asking to reconnect, and MainActivity told to activate.
		for (int i = before; i < service.container.getChildCount(); i++) {
			touch(service, service.container.getChildAt(i));
			started.add(shadowOf(app).getNextStartedActivity());
		}
		assertEquals("com.telsara.offline.RefreshActivity", started.get(0).getComponent().getClassName());
		assertTrue(started.get(1).getBooleanExtra("askReconnect", false));
		assertTrue(started.get(2).getBooleanExtra("activateService", false));
		assertEquals("com.telsara.offline.MainActivity", started.get(2).getComponent().getClassName());
		controller.destroy();
	}

	@Test
	public void configScreenChoosesTheAppsOfTheNextStart() throws Exception {
		// Five entries, each checked at first; unchecking the first writes false under its package
		// name in the default preferences.
		ConfigOverlaysActivity config = Robolectric.buildActivity(ConfigOverlaysActivity.class).setup().get();
		ListAdapter adapter = config.getListAdapter();
		assertEquals(5, adapter.getCount());
		CheckBox first = (CheckBox) adapter.getView(0, null, config.getListView());
		assertTrue(first.isChecked());
		first.setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("com.kiwiio.clonspy", true));

		// A service started afterwards shows five icons and none for the unchecked package.
		OverlayService service = expandedOverWhatsapp();
		assertEquals(5, tagged(service).size());
		assertNull(icon(service, "com.kiwiio.clonspy"));
		controller.destroy();
	}

	/**
	 * Sends the overlay broadcast with the sender's package and service version in extras, then
	 * idles so receivers run.
	 */
	private void hear(String sender, int version) {
		Intent broadcast = new Intent("com.fw.overlays.intent.ACTION_OVERLAYS");
		broadcast.addCategory("com.fw.overlays.intent.CATEGORY_OVERLAYS");
		broadcast.putExtra("com.fw.overlays.service.SERVICE_PREFS", version);
		broadcast.putExtra("com.fw.overlays.intent.EXTRA_SENDER_PACKAGE", sender);
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onlyANewerServiceVersionElsewhereStopsThisOverlay() throws Exception {
		OverlayService service = expandedOverWhatsapp();
		// Versions 8 and 9 leave this overlay running; version 10 from another package turns it
		// off, detaches the button and stops the service.
		hear("com.other.app", 8);
		hear("com.fw.images", 9);
		assertTrue(service.enabled);
		assertTrue(service.plusButton.isAttachedToWindow());
		assertNull(shadowOf(app).getNextStoppedService());

		hear("com.other.app", 10);
		assertFalse(service.enabled);
		assertFalse(service.plusButton.isAttachedToWindow());
		assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		controller.destroy();
	}

	@Test
	public void bootStartsTheOverlayService() {
		// The boot broadcast alone must lead to a start of OverlayService.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());
	}
}
