/*
 * Keeps a static reference to the running Application, set in onCreate, so other code can reach it
 * through getInstance, which throws IllegalStateException if called before onCreate has run. It
 * also builds one shared analytics Tracker the first time it is asked for.
 */
package com.km.photomagazine;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class ApplicationController extends Application {

	private static ApplicationController applicationController = null;

	public static final String LOG_TAG = "KM";

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	@Override
	public void onCreate() {
		super.onCreate();
		applicationController = this;
	}

	public static ApplicationController getInstance() {
		checkInstance();
		return applicationController;
	}

	private static void checkInstance() {
		if (applicationController == null)
			throw new IllegalStateException("Application not yet created !");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/*----------------Analytics------------*/
	
	private Tracker tracker;

	/**
	 * Synchronized so that two threads making the first call cannot each create a tracker; every
	 * later call returns the same instance with its log level and advertising-id settings already
	 * applied.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
			tracker = analytics.newTracker(PROPERTY_ID);
			tracker.enableAdvertisingIdCollection(true);
		}
		return tracker;
	}
	
	
	
}
