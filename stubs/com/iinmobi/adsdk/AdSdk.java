// Stand-in for the promoted-apps ad service: it shows nothing and takes no touches.
package com.iinmobi.adsdk;

import android.app.Activity;
import android.view.MotionEvent;

public class AdSdk {
	private static final AdSdk INSTANCE = new AdSdk();

	public static AdSdk getInstance() {
		return INSTANCE;
	}

	public void setLocationQuantity(int quantity) {
	}

	public void activityStart(Activity activity) {
	}

	public void setTimeChestAnimation(boolean animate) {
	}

	public void activityStop(Activity activity) {
	}

	// No ad is shown, so a touch always goes on to the activity.
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
