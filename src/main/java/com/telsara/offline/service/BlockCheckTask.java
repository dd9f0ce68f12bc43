/*
 * Runs on a timer and switches network access around WhatsApp. While blocking is enabled and
 * WhatsApp is the top app, it records which network was active, turns off mobile data and Wi-Fi,
 * and marks a reconnect as pending. Once another app is on top, it kills the WhatsApp process and
 * turns the network back on. The state lives in fields of the owning WhatsappOfflineService and in
 * default shared preferences ("alreadyBlocked", "reconnect", "need_reconnect"), and each run reads
 * those preferences afresh, so committed values carry over between ticks.
 */
package com.telsara.offline.service;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.telsara.offline.R;
import com.telsara.offline.WOffApplication;

import java.util.TimerTask;

class BlockCheckTask extends TimerTask {

    final WhatsappOfflineService service;

    BlockCheckTask(WhatsappOfflineService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        /**
         * FOREGROUND APP
         */
        boolean whatsappForeground = !WhatsappOfflineService.isOtherAppForeground(service, "com.whatsapp");

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(service);

        // Refreshed on each tick from the "prefBlocking" preference, so a change made through
        // setBlocking takes effect within one 500 ms period.
        service.blocking = WhatsappOfflineService.isBlocking(service);
        if (service.blocking) {
            // whatsappForeground is also true when the running-task list comes back empty, because
            // isOtherAppForeground returns false in that case.
            if (!whatsappForeground) {
                // Reload the saved network bitmask (1 for mobile, 2 for Wi-Fi) so the default case
                // below can restore what was active before the block.
                service.networkState = preferences.getInt("reconnect", 0);
                // Held only while WhatsApp is on top. It is released here once another app is in
                // front, guarded by isHeld because releasing a lock that is not held throws.
                if (service.wakeLock.isHeld()) {
                    service.wakeLock.release();
                }

                boolean reconnect = preferences.getBoolean("need_reconnect",
                        false);
                // The connection mode is stored as a string. A missing value gives "1", and an
                // unparsable one falls back to 1 (Wi-Fi only).
                final String reconnectMode = preferences.getString(service.getString(R.string.preference_cx), "1");
                int cxMode;
                try {
                    cxMode = Integer.parseInt(reconnectMode);
                } catch (final Exception ex) {
                    cxMode = 1;
                }
                // need_reconnect is true only after a block actually cut the network. WhatsApp is
                // killed before any network is switched back on.
                if (reconnect) {
                    ((WOffApplication) service.getApplication()).killProcess("com.whatsapp");
                    // reconnect from cellular or wifi

                    switch (cxMode) {
                        case 1:
                            WOffApplication.enableWifi(service);
                            break;
                        case 2:
                            ((WOffApplication) service.getApplication()).enableMobileData();
                            break;
                        case 0:
                            WOffApplication.enableWifi(service);
                            ((WOffApplication) service.getApplication()).enableMobileData();
                            break;
                        default:
                            // Any other mode restores from the saved bitmask. For example, 2
                            // re-enables only Wi-Fi and 3 would re-enable both. The saved value is
                            // then reset to 0 so it is not applied again.
                            if (service.networkState != 0) {
                                if ((service.networkState & 1) != 0)
                                    ((WOffApplication) service.getApplication()).enableMobileData();
                                if ((service.networkState & 2) != 0) // WIFI
                                    WOffApplication.enableWifi(service);
                                service.networkState = 0;
                                preferences.edit().putInt("reconnect", service.networkState).commit();
                            }
                            break;
                    }
                    // Cleared so the reconnect happens once per block rather than on every tick.
                    preferences.edit()
                            .putBoolean("need_reconnect", false).commit();

                }
                // Resetting the marker lets the next time WhatsApp comes to the front start a
                // fresh block.
                service.alreadyBlocked = false;
                preferences.edit()
                        .putBoolean("alreadyBlocked", service.alreadyBlocked)
                        .commit();
            } else {
                // A partial wake lock keeps the CPU running, so the timer ticks continue while
                // WhatsApp is on top. It is acquired only when not already held, because the lock
                // is reference counted by default.
                if (!service.wakeLock.isHeld()) {
                    service.wakeLock.acquire();
                }

                // Stop wifi or mobile network if attached
                service.alreadyBlocked = preferences.getBoolean("alreadyBlocked",
                        false);
                // alreadyBlocked is committed before the network is cut. Later ticks, while
                // WhatsApp stays on top, therefore skip this block and do not overwrite the saved
                // state with the already-disconnected one.
                if (!service.alreadyBlocked) {
                    service.alreadyBlocked = true;
                    preferences.edit()
                            .putBoolean("alreadyBlocked", service.alreadyBlocked)
                            .commit();


                    // A connected mobile network gives 1, and a connected Wi-Fi then adds bit 2,
                    // so both connected gives 3.
                    NetworkInfo netInfo = service.connectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (netInfo != null) {
                        if (netInfo.isConnected()) {
                            service.networkState = 1;
                        } else {
                            service.networkState = 0;
                        }
                    } else {
                        service.networkState = 0;
                    }

                    netInfo = service.connectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (netInfo != null) {
                        if (netInfo.isConnected()) {
                            service.networkState |= 2;
                        }
                    }

                    // The active network then replaces that value outright. With both connected
                    // and Wi-Fi active the result is 2, not 3, and with no active network it is 0.
                    netInfo = service.connectivityManager.getActiveNetworkInfo();
                    if (netInfo == null) {
                        service.networkState = 0;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        service.networkState = 1;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        service.networkState = 2;
                    } else {
                        service.networkState = 0;
                    }

                    // Each switch-off is wrapped on its own, so a failure turning off mobile data
                    // still lets Wi-Fi be turned off.
                    try {
                        WOffApplication.setMobileDataEnabled(service, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        WOffApplication.disableWifi(service);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Persisting the state and the pending flag lets the next tick with another
                    // app in front restore the network from preferences.
                    preferences.edit()
                            .putInt("reconnect", service.networkState).commit();
                    preferences.edit()
                            .putBoolean("need_reconnect", true).commit();
                }
            }
        } else {
            // With blocking off, only the block marker is cleared; need_reconnect and the saved
            // state are left as they are.
            service.alreadyBlocked = false;
            preferences.edit()
                    .putBoolean("alreadyBlocked", service.alreadyBlocked)
                    .commit();
        }
    }
}
