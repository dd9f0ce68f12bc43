/*
 * A mutable, serializable link to a package, holding an icon id and two launch intents.
 */
package com.fw.overlays.service;

import android.content.Intent;

import java.io.Serializable;

public class AppLink implements Serializable {
	
	public int icon;
    public String packageName;

     public Intent launchIntent;
	 public Intent proLaunchIntent;

  
}
