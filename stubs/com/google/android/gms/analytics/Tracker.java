/*
 * Stand-in for the analytics service's tracker: a hit goes to the log with the current screen
 * name instead of to the service.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String propertyId;
	private String screenName;
	private boolean advertisingIdCollection;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", propertyId + " " + screenName + " " + hit + " adid=" + advertisingIdCollection);
	}
}
