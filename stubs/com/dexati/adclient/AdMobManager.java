/*
 * Stand-in for the ad client: no ad network is reached here, so no ad is ever ready and show
 * only logs.
 */
package com.dexati.adclient;

import android.content.Context;
import android.util.Log;

public class AdMobManager {

	public static boolean isReady(Context context) {
		return false;
	}

	public static void show() {
		Log.i("AdMobManager", "show: no ad loaded");
	}
}
