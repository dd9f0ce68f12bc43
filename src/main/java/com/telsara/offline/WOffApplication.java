/*
 * Application class holding shared helpers: a one-time home-screen shortcut, applying the saved
 * language to an activity's resources, switching Wi-Fi and mobile data, and finding or killing
 * processes by name through an activity manager cached in onCreate. Most helpers catch exceptions
 * and print them, so a failure shows only as a log line or a false or -1 result. Its Checker
 * implementation reports isEnabled as false.
 */
package com.telsara.offline;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.fw.overlays.check.Checker;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class WOffApplication extends Application implements Checker {
	
	private ActivityManager activityManager;
	

	@Override
	public void onCreate() {
		super.onCreate();
		this.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	}

	
	public void createShortcut() {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		boolean installShortcut = preference.getBoolean("prefInstallShortCut", false);
		// The flag is saved before the broadcast, so the shortcut request is sent at most once
		// while this preference is kept, whether or not the launcher honours it.
		if(!installShortcut) {
			preference.edit().putBoolean("prefInstallShortCut", true).commit();
			Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);
	         shortcutIntent.setAction(Intent.ACTION_MAIN);
	        
	         Intent addIntent = new Intent();
	         addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
	         addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
	         addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
	         addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
	         getApplicationContext().sendBroadcast(addIntent);
		}
	}

	public static void applyLanguage(final Activity activity) {
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
			// Falls back to the system language when nothing is saved; for example, an unset
			// preference on a device set to French yields fr.
			String language = preferences.getString(activity.getString(R.string.preference_language), Locale.getDefault().getLanguage());
			Locale myLocaleLanguage = new Locale( language );
			Resources resources = activity.getResources();
			Configuration conf = resources.getConfiguration();
		 // This compares references against a Locale that was just created, so the branch runs and
		 // the configuration is updated on every call.
		 if( conf.locale != myLocaleLanguage )
		 {
		  DisplayMetrics dm = resources.getDisplayMetrics();
		  conf.locale = myLocaleLanguage;
		  resources.updateConfiguration( conf, dm );
		 }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Returns the first index whose value matches ignoring case, or -1 when nothing matches; for
	 * example, values en and es with input ES give 1.
	 */
	public static int indexOfLanguage(Context context, String language) {
		int result = -1;
		String[] availableLanguageValues = context.getResources().getStringArray(
				R.array.array_language_values);
		try {
			for (int i = 0; i < availableLanguageValues.length; i++) {
				if (availableLanguageValues[i].equalsIgnoreCase(language)) {
					result = i;
					break;
				}
			}
		} catch (Exception e) {}
		return result;
	}
	
	public static void enableWifi(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(WIFI_SERVICE);
			 wifi.setWifiEnabled(true);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void enableMobileData() {
		try {
			WOffApplication.setMobileDataEnabled(this, true);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void disableWifi(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(WIFI_SERVICE);
			 wifi.setWifiEnabled(false);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the reflective call completes. It returns false on any exception, such as
	 * the method being absent on the running platform or access being refused.
	 */
	public static boolean setMobileDataEnabled(Context context, boolean enabled) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = true;
		try {
			// Hidden API, only reachable through reflection
			Method setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
		 
			setMobileDataEnabledMethod.invoke(cm, enabled);
		} catch(Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	public String getStoreUrl() {
		return "https://play.google.com/store/apps/details?id=";
	}


	@Override
	public boolean isEnabled() {
		return false;
	}

	
	/**
	 * Linear scan of the running app processes that returns the pid of the first case-insensitive
	 * name match. It returns -1 when nothing matches or the manager is null.
	 */
	public int findProcessPid(String processName) {
		int pid = -1;
		if (activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				if (processInfo.processName.equalsIgnoreCase(processName)) {
					pid = processInfo.pid;
				}
				if (pid != -1) {
					break;
				}
			}
		}
		return pid;
	}

	public boolean isProcessRunning(String processName) {
		return findProcessPid(processName) != -1;
	}

	/**
	 * True only if the name no longer appears among running processes right after the kill
	 * request; also false when the manager is null.
	 */
	public boolean killProcess(String processName) {
		boolean result = false;
		if (activityManager != null) {
			activityManager.killBackgroundProcesses(processName);
			result = !isProcessRunning(processName);
		}
		return result;
	}

}
