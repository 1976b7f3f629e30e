/*
 * Shows a swipeable pager of either magazine covers or page backgrounds, chosen by the "type"
 * string extra, with a page indicator bound to the pager. When the user confirms, the current page
 * position is saved to preferences and SetPhotoActivity is started with the same type, after which
 * this screen closes. A screen view is sent to analytics, and an ad is shown on create and on back
 * press when one is ready.
 */
package com.km.photomagazine.screen;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.photomagazine.ApplicationController;
import com.km.photomagazine.R;
import com.km.photomagazine.adapter.AdapterPager;
import com.km.photomagazine.utils.AppConstant;
import com.km.photomagazine.utils.PreferenceUtil;
import com.viewpagerindicator.PageIndicator;

public class CoverChooserScreen extends ActionBarActivity {

	private ViewPager mPager;
	private AdapterPager mAdapter;
	private PageIndicator mIndicator;
	private String mType;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover_chooser_screen);

		// Decodes the topbar drawable resource into a bitmap and uses it as the action bar
		// background.
		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.topbar));
		getSupportActionBar().setBackgroundDrawable(background);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mType = extras.getString("type");
		}

		mPager = (ViewPager) findViewById(R.id.pager);

		// Only "cover" and "background" are matched, ignoring case; the background mode also
		// replaces the action bar title with the page-choosing string.
		if (mType.equalsIgnoreCase("cover")) {
			mAdapter = new AdapterPager(this, AppConstant.MAGAZINE_COVER);
		} else if (mType.equalsIgnoreCase("background")) {
			mAdapter = new AdapterPager(this, AppConstant.PAPER_STYLE);
			getSupportActionBar().setTitle(R.string.choosepage);
		}
		mPager.setAdapter(mAdapter);
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		// The indicator follows the pager only after it is bound here, which needs the adapter set
		// first.
		mIndicator.setViewPager(mPager);

		// [ANALYTICS:SCREEN]
				Tracker t = ((ApplicationController) getApplication()).getTracker();
				t.setScreenName("CoverChooserScreen");
				t.send(new HitBuilders.AppViewBuilder().build());
				// [/ANALYTICS:SCREEN]

				
				
				// [ADMOB]
				if (AdMobManager.isReady(getApplication()))
					AdMobManager.show();
				// [/ADMOB]
	}

	/**
	 * When back is pressed and an ad is ready, the ad is shown and the activity finishes with the
	 * key consumed; otherwise the default key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// [ADMOB]
		if (keyCode == KeyEvent.KEYCODE_BACK && AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
			finish();
			return true;
		}
		// [/ADMOB]

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes a View so it can serve as a click handler. The pager's current item is saved as the
	 * chosen index, so confirming on the third page stores 2 as the cover or background index.
	 */
	public void onCoverDone(View v) {
		if (mType.equalsIgnoreCase("cover")) {
			PreferenceUtil.setCoverIndex(this, mPager.getCurrentItem());
			Intent i = new Intent(this, SetPhotoActivity.class);
			i.putExtra("type", "cover");
			startActivity(i);
			finish();
		} else if (mType.equalsIgnoreCase("background")) {
			PreferenceUtil.setBackgroundIndex(this, mPager.getCurrentItem());
			Intent i = new Intent(this, SetPhotoActivity.class);
			i.putExtra("type", "background");
			startActivity(i);
			finish();
		}
	}

}
