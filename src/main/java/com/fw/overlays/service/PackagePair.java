/*
 * Pairs each free package name with its pro package name. buildPairs returns a fresh raw list of
 * seventeen pairs on each call, and callers can match an installed package against either slot.
 */
package com.fw.overlays.service;

import java.util.ArrayList;

class PackagePair {
	

	public final String packageName;
	public final String proPackageName;

	
	public PackagePair(String packageName, String proPackageName){
		
		this.packageName = packageName;
		this.proPackageName = proPackageName;
	}
	
	   /**
	    * Pairs are added in a fixed order, and the list is not shared between calls, so a caller
	    * may modify it.
	    */
	   public static ArrayList buildPairs() {
	        
	    	ArrayList apps = new ArrayList();
	        
	        apps.add(new PackagePair("com.smileysfw", "com.smileysfwpro"));
	        apps.add(new PackagePair("com.fw.wallpapers", "com.fw.wallpaperspro"));
	        
	       	apps.add(new PackagePair("com.kiwiio.clonspy", "com.kiwiio.clonspypro"));
	    	apps.add(new PackagePair("com.telsara.offline", "com.telsara.offlinepro"));
	    	apps.add(new PackagePair("com.lock.what", "com.lock.whatpro"));
	    	
	    	apps.add(new PackagePair("com.fw.images", "com.fw.imagespro"));
	    	apps.add(new PackagePair("com.fw.animals", "com.fw.animalspro"));
	    	apps.add(new PackagePair("com.fw.emoticons", "com.fw.emoticonspro"));
	    	apps.add(new PackagePair("com.hidewhat.app", "com.hidewhat.apppro"));
	    	apps.add(new PackagePair("com.kiwiio.blockwhatsapp", "com.kiwiio.blockwhatsapppro"));
	    	apps.add(new PackagePair("com.images.forwhatsap", "com.images.forwhatsapppro"));
	    	
	    	// For these six pairs the pro name equals the free name, so a lookup of either slot
	    	// yields the same package.
	    	apps.add(new PackagePair("com.fw.cats", "com.fw.cats"));
	    	apps.add(new PackagePair("com.fw.dogs", "com.fw.dogs"));
	    	apps.add(new PackagePair("com.fw.greetingcards", "com.fw.greetingcards"));
	    	apps.add(new PackagePair("com.fw.memes", "com.fw.memes"));
	    	apps.add(new PackagePair("com.fw.stickers", "com.fw.stickers"));
	    	apps.add(new PackagePair("com.fw.tattoos", "com.fw.tattoos"));

	    	
	        return apps;
	        
	    }
	}
