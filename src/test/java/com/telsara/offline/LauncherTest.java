/*
 * Finds the launcher entry through the package manager rather than by class, so the test follows
 * whatever activity the manifest marks, then builds MainActivity from the intent the splash
 * recorded, lays it out at 480 by 800 and clicks share.
 */
package com.telsara.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the phone launcher: starts the MAIN/LAUNCHER activity, lets the splash pass, prints the
 * texts of the screen that then shows and saves it as target/launch-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

	@Test
	public void launchShowsMainScreen() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match; an empty list makes get(0) throw.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		Intent start = new Intent(launcher).setClassName(found.get(0).activityInfo.packageName,
				found.get(0).activityInfo.name);
		// Loading the class by name lets this work for any launcher activity that extends
		// Activity.
		Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(found.get(0).activityInfo.name).asSubclass(Activity.class), start).setup().get();

		// Runs main-looper work due within the next 3.5 s; by then the splash has asked for
		// MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// The started intent is only recorded, not run, so MainActivity is built by hand from it.
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		View screen = main.getWindow().getDecorView();
		// EXACTLY specs fix the size at 480 by 800 pixels to match the bitmap drawn below.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		printTexts(screen);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; FileOutputStream throws if the target
		// directory does not exist.
		File png = new File("target/launch-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());

		main.findViewById(R.id.textViewShare).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The chooser carries the share intent under EXTRA_INTENT, and that intent's EXTRA_TEXT is
		// the message.
		System.out.println("Shared: " + chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Depth-first walk: visible TextViews print, hidden ones print nothing, and any ViewGroup is
	 * walked even when hidden.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
