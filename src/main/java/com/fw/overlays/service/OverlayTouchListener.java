package com.fw.overlays.service;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.fw.overlays.R;

/**
 * Hit-tests touches against the plus button and the container's children. Only ACTION_DOWN is
 * acted on, and every path returns false, so the event is never consumed.
 */
class OverlayTouchListener implements View.OnTouchListener {
	
	final OverlayService service;
	
	OverlayTouchListener(OverlayService service){
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Catch the Down event
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			// All bounds checks are strict, so a touch exactly on an edge misses.
			float x = event.getX();
			float y = event.getY();
			

			// If the touched area is the Plus Button
			if (x > service.plusButton.getLeft() && x < service.plusButton.getRight()
					&& y > service.plusButton.getTop() && y < service.plusButton.getBottom())
			{

				// If it is expanded then close
				if (service.expanded) {

					service.hideOverlay();
					service.showOverlay(service.buttonSize, service.buttonSize);
					service.plusButton.setImageResource(R.drawable.ic_plus);

				} else { // Otherwise open

					// Show expanded overlay and change the icon
					service.hideOverlay();
					// The overlay reopens at screen width by twice the button size, e.g. 1080 x
					// 192 for a 96-pixel button.
					service.showOverlay(service.screenWidth, service.buttonSize * 2);
					service.plusButton.setImageResource(R.drawable.ic_minus);
					
				}
				
				// Toggle the expanded status
				service.expanded = !service.expanded;

			}
			
			// If the overlay is expanded and the touched area is not the Plus Button
			else if (service.expanded) {
				
				// Search for items the user clicked on
				View button;
				AppItem item = null;
				AppLink link = null;
				Object currentObject;	
				
				// Child positions are relative to the container, so y is shifted by the
				// container's top while x is compared unshifted.
				int viewTop =  service.container.getTop();
				
				// The first hit child tagged AppItem or AppLink wins; hits with any other tag keep
				// the search going.
				for(int ii = 0; ii < service.container.getChildCount(); ii++) {
					
					button = service.container.getChildAt(ii);
				    
					// x = event X coord on the screen
					// y = event y coord on the screen
					if (x > button.getLeft() && x < button.getRight() &&
							y > button.getTop() + viewTop && y < button.getBottom() + viewTop) {
						
						// If the tag of that object is an AppItem, that was the user selection
						// If it is an AppLink, it will start the Play Store
						// Any other tag keeps the search going
						currentObject = service.container.getChildAt(ii).getTag();
						
						if (currentObject instanceof AppItem) {
							item = (AppItem)currentObject;
							break;
						}
						if (currentObject instanceof AppLink) {
							link = (AppLink)currentObject;
							break;
						}
						
					}
				    
				    
				}
				
				// Three package names open a panel in the service and launch nothing.
				if (item != null) {

					// Some items open a panel of the service instead of an app
					if (TextUtils.equals("com.hidewhatsappstatus", item.packageName))
					{
						service.showHideWhatsappPanel();
						return false;
					}
					else if (TextUtils.equals("com.telsara.offline", item.packageName))
					{
						service.showWhatsappOfflinePanel();
						return false;
					}
					else if (TextUtils.equals("com.fw.images", item.packageName))
					{
						service.showSharingAppsPanel();
						return false;
					}
					// The user selected an application, attempt to start it
					try {
						// Launch order is the pro intent, then the normal intent, then the web
						// URL. Any exception, including one from a null intent, falls through to
						// the next step.
						service.getApplicationContext().startActivity(item.proLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						return false;
					} catch (Exception e) {}
					
					try {
						service.getApplicationContext().startActivity(item.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						return false;
					} catch (Exception e) {}
					
					try {
						// If all three fail, nothing else happens and the overlay stays open.
						service.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						return false;
					} catch (Exception e) {}
					
							
				}
				// The user selected a linked package
				else if (link != null) {
					try {
						// Same order as for items, but the store page below is outside any try
						// block, so its exception propagates.
						service.getApplicationContext().startActivity(link.proLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						return false;
						
					} catch (Exception e) {}
					
					try {
						service.getApplicationContext().startActivity(link.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						return false;
						
					} catch (Exception e) {}
					
					
					// And if that failed, launch the Play Store
					service.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + link.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					    
					return false;
				}
				
                else {
					// The user tapped somewhere outside the items, close the panel
					
					service.hideOverlay();
					// A tap on empty space collapses the overlay back to the single button.
					service.expanded = false;
					service.showOverlay(service.buttonSize, service.buttonSize);
					service.plusButton.setImageResource(R.drawable.ic_plus);

                }
			}
		}

		return false;
		
	}

}
