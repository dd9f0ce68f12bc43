/*
 * Checks the smaller screens: forward and back across the three tutorial pages, when
 * RefreshActivity closes itself, and how ConfirmationActivity routes, each read from the shadow
 * application's started-activity queue, its broadcasts and the offline service's blocking flag.
 */
package com.telsara.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.telsara.offline.service.WhatsappOfflineService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	/**
	 * Each call takes the next recorded start off the queue and gives its class name, or null when
	 * none is left.
	 */
	private String nextStarted() {
		Intent next = shadowApp.getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void tutorialPagesGoForwardAndBack() {
		TutorialActivity page1 = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		// Back on page one is ignored; forward starts page two and finishes page one.
		page1.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page1.isFinishing());
		assertNull(nextStarted());
		page1.goForward(null);
		assertEquals(Tutorial2Activity.class.getName(), nextStarted());
		assertTrue(page1.isFinishing());

		Tutorial2Activity page2 = Robolectric.buildActivity(Tutorial2Activity.class).setup().get();
		// Back on page two starts page one again.
		page2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(TutorialActivity.class.getName(), nextStarted());
		page2.goForward(null);
		assertEquals(Tutorial3Activity.class.getName(), nextStarted());

		Tutorial3Activity page3 = Robolectric.buildActivity(Tutorial3Activity.class).setup().get();
		page3.goBack(null);
		assertEquals(Tutorial2Activity.class.getName(), nextStarted());
		// A fresh page three, since the first one already went back; forward on the last page
		// finishes it and starts nothing.
		page3 = Robolectric.buildActivity(Tutorial3Activity.class).setup().get();
		page3.goForward(null);
		assertNull(nextStarted());
		assertTrue(page3.isFinishing());
	}

	@Test
	public void refreshClosesAtOnceWhenNotBlocking() {
		// When not blocking, it finishes during setup.
		assertTrue(Robolectric.buildActivity(RefreshActivity.class).setup().get().isFinishing());
	}

	@Test
	public void refreshClosesAfter15sOfflineAndAfter30sInAnyCase() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// No active network means offline; the earlier network info is kept to restore below.
		shadowOf(cm).setActiveNetworkInfo(null);
		WhatsappOfflineService.setBlocking(app, true);

		ActivityController<RefreshActivity> controller = Robolectric.buildActivity(RefreshActivity.class).setup();
		RefreshActivity offline = controller.get();
		assertFalse(offline.isFinishing());
		// After 15 s offline it finishes; destroy cancels its Timer, so scheduling on it throws
		// IllegalStateException.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
		assertTrue(offline.isFinishing());
		controller.destroy();
		assertThrows(IllegalStateException.class, () -> offline.timer.schedule(new RefreshTimerTask(offline), 0L));

		RefreshActivity activity = Robolectric.buildActivity(RefreshActivity.class).setup().get();
		// Online, with the probe thread taken as started so that no network is reached.
		activity.refreshing = true;
		// Online, it stays open at 15 s and closes at 30 s.
		shadowOf(cm).setActiveNetworkInfo(online);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmationOpensMainOrAsksToBecomeVisible() {
		// Without the extra it starts MainActivity and finishes.
		Activity plain = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertTrue(plain.isFinishing());

		WhatsappOfflineService.setBlocking(app, true);
		// From the service it asks in a dialog: negative keeps blocking on, positive turns it off
		// and sends the deactivate action; both answers finish it without starting a screen.
		Intent fromService = new Intent(app, ConfirmationActivity.class).putExtra("extraFromService", true);
		Activity asked = Robolectric.buildActivity(ConfirmationActivity.class, fromService).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(asked.isFinishing());
		assertTrue(WhatsappOfflineService.isBlocking(app));

		asked = Robolectric.buildActivity(ConfirmationActivity.class, fromService).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(asked.isFinishing());
		assertFalse(WhatsappOfflineService.isBlocking(app));
		assertEquals(app.getString(R.string.action_deactivate),
				shadowApp.getBroadcastIntents().get(0).getAction());
		assertNull(nextStarted());
	}
}
