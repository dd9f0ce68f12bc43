/*
 * Describes the entries of the overlay menu and builds them. buildList creates five entries in a
 * fixed order, reading the store URL prefix and the Samsung flag from OverlayService so that
 * titles and web fallback URLs suit the store. settingsEntry makes one extra entry that opens
 * ConfigOverlaysActivity. All fields are final, and the one constructor leaves proLink and link
 * null.
 */
package com.fw.overlays.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.IntentCompat;

import com.fw.overlays.ConfigOverlaysActivity;
import com.fw.overlays.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A menu entry with pro and normal launch intents plus a web URL fallback. appId is filled with a
 * drawable id from R.
 */
public class AppItem implements Serializable {

    public final int appId;
    /**
     * Key of the free app. The settings list also uses it as the per-row preference key, and the
     * touch handler compares it to choose a service panel instead of a launch.
     */
    public final String packageName;
	public final String proPackageName;
    public final String title;
    public final String webUrl;

    /**
     * Either intent may be null. The touch handler tries proLaunchIntent, then launchIntent, then
     * a view intent on webUrl, moving on whenever a start throws, including the null case.
     */
    public final Intent launchIntent;
	public final Intent proLaunchIntent;
	
	public final AppLink proLink;
	public final AppLink link;
	
    public AppItem(int appId, String title, String packageName, String proPackageName, Intent launchIntent, Intent proLaunchIntent, String webUrl) {
        this.appId = appId;
        this.title = title;
        this.packageName = packageName;
        this.proPackageName = proPackageName;
        this.launchIntent = launchIntent;
        this.proLaunchIntent= proLaunchIntent;
        // adding them as null
        this.proLink = null;
        this.link = null;
        this.webUrl = webUrl;
    }
    
    /**
     * Returns a new raw list of AppItem in menu order: spy, images, offline, smileys, lock.
     */
    public static ArrayList buildList(Application context) {
        
    	ArrayList apps = new ArrayList();
        AppItem app;
        
        // Each webUrl is this prefix followed by the free package name, e.g. the prefix plus
        // "com.fw.images".
        String storePrefix = OverlayService.getStoreUrlPrefix(context);
        // When samsung is true, the titles spell the messenger as "What's App", and the images
        // entry says "for sharing" instead.
        boolean samsung = OverlayService.isSamsungStore(context);
        
        /**
         * Spy WhatsApp
         */
        Intent spyIntent = IntentCompat.makeMainActivity(
      		  new ComponentName("com.kiwiio.clonspy", 
      		  "com.kiwiio.clonspy" + ".MainActivity"));
        spyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        
        Intent proSpyIntent = IntentCompat.makeMainActivity(
        		  new ComponentName("com.kiwiio.clonspypro", 
        		  "com.kiwiio.clonspypro" + ".MainActivity"));
        proSpyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        
        
        app = new AppItem(R.drawable.wspy,
        		                   (samsung?"Spy What's App":"Spy WhatsApp"), "com.kiwiio.clonspy", "com.kiwiio.clonspypro",
        		                   spyIntent, proSpyIntent, storePrefix + "com.kiwiio.clonspy"
        		                   );
        apps.add(app);
        
        // There are no launch intents here or for the offline entry below. The touch handler opens
        // a service panel for both packages before any launch.
        app = new AppItem(R.drawable.ifw_overlay,
                              (samsung?"Images for sharing":"Images for WhatsApp"), "com.fw.images", 
                              "com.fw.imagespro",
                              null, null, storePrefix + "com.fw.images"
                    	   );
        apps.add(app);

        
        app = new AppItem(R.drawable.woff,
                               (samsung?"What's App Offline":"WhatsApp Offline"), "com.telsara.offline",
                               "com.telsara.offlinepro", null, null, 
                               storePrefix + "com.telsara.offline"   
                               );
        apps.add(app);
        
        
        Intent smileysIntent = IntentCompat.makeMainActivity(new ComponentName("com.smileysfw", 
  		          "com.smileysfw" + ".MainActivity"));
        
        // Both smileys intents set the same boolean extra to true for the started app to read.
        // FLAG_ACTIVITY_NO_HISTORY keeps the started activity out of the history stack once the
        // user leaves it.
        smileysIntent.putExtra("com.smileysfw.extraFromService", true);
        smileysIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        smileysIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        
        Intent smileysProIntent = IntentCompat.makeMainActivity(new ComponentName("com.smileysfwpro", 
                 "com.smileysfwpro" + ".MainActivity"));
        
        smileysProIntent.putExtra("com.smileysfw.extraFromService", true);
        smileysProIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        smileysProIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        
        app = new AppItem(R.drawable.smileysfw, 
        		(samsung? "Smileys for What's App":"Smileys for WhatsApp"), "com.smileysfw", 
      		  "com.smileysfwpro", smileysIntent, smileysProIntent,
      		  storePrefix + "com.smileysfw");   

        apps.add(app);

        if (!context.getPackageName().matches("com.kiwiio.blockwhatsapp")
        		&& context.getPackageName().matches("com.kiwiio.blockwhatsapppro"))
        {
        }
				
        // The lock app is entered through SplashScreenActivity rather than MainActivity.
        Intent sLIntent = IntentCompat.makeMainActivity(new ComponentName("com.lock.what", 
		      		  "com.lock.what" 
		      		  + ".SplashScreenActivity"));
		
        sLIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
        Intent proSLIntent = IntentCompat.makeMainActivity(new ComponentName("com.lock.whatpro", 
		      		  "com.lock.whatpro" 
		      		  + ".SplashScreenActivity"));
		
        proSLIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
        app = new AppItem(R.drawable.lock_whatsapp, 
		      		  (samsung? "Lock What's App":"Lock WhatsApp"), "com.lock.what",
		      		  "com.lock.whatpro", sLIntent, proSLIntent,
		      		storePrefix + "com.lock.what");
        
        apps.add(app);
        
        return apps;

    }

    /**
     * Builds the settings entry. proLaunchIntent is null, so in the touch handler addFlags on it
     * throws, the exception is caught, and launchIntent then starts ConfigOverlaysActivity. webUrl
     * is null too.
     */
    public static AppItem settingsEntry(Context context) {

    	Intent launchIntent = new Intent(context.getApplicationContext(), ConfigOverlaysActivity.class);
    	
    	AppItem settingsItem = new AppItem(R.drawable.ic_settings, "Example Overlays", 
    			"com.fw.overlays", "com.fw.overlayspro", launchIntent, null, null);
    	
        return settingsItem;
    }

}
