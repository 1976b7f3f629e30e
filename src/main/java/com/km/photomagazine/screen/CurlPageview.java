/*
 * Loads the entries of one folder under PhotoBookCreatorApp on external storage, with the folder
 * name read from preferences, and shows them as pages in a page-curl view. A page change starts a
 * five-second countdown, and when it runs out the curl view's flip is triggered directly. Back
 * press cancels the countdown and opens ViewPhotoBook, and onDestroy also cancels it.
 */
package com.km.photomagazine.screen;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.photomagazine.ApplicationController;
import com.km.photomagazine.R;
import com.km.photomagazine.utils.PreferenceUtil;
import com.km.photomagazine.views.PageCurlView;

import java.io.File;
import java.util.ArrayList;

public class CurlPageview extends ActionBarActivity {

	private PageCurlView mPageCurlView;
	private ArrayList<File> pagelist; 
	/**
	 * A countdown of 5000 ms with 100 ms ticks. The ticks do nothing, so only the finish after
	 * five seconds has an effect.
	 */
	private long Timer_Time = 5000; 
	private long countDownInterval = 100; 
	private CounterClass timer;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curl_pageview);
		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.topbar));
		timer = new CounterClass(Timer_Time, countDownInterval); 
		getSupportActionBar().setBackgroundDrawable(background);

		pagelist = new ArrayList<File>();
		// Fills the pagelist field in place, and the returned list is not used here; it must run
		// before setPages below.
		getPageListFromSdcard();

		mPageCurlView = (PageCurlView) findViewById(R.id.dcgpagecurlPageCurlView1);
		mPageCurlView.setOnPageChangeListener(new PageCurlView.OnPageChanged() {
		
			@Override
			public void onCurrentPage(int position) {
				// The timer is started once for each child of the entry at this position. If the
				// entry has no children, the countdown is not started for that page.
				File[] file = pagelist.get(position).listFiles();
				for (int i = 0; i < file.length; i++) {
					timer.start();
				
				}
			}
		});
		mPageCurlView.setPages(pagelist);
		
		// [ANALYTICS:SCREEN]
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("CurlPageview");
		t.send(new HitBuilders.AppViewBuilder().build());
		// [/ANALYTICS:SCREEN]

		// [ADMOB]
		if (AdMobManager.isReady(getApplication()))
			AdMobManager.show();
		// [/ADMOB]
	}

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
	 * Cancels the countdown so it cannot flip a page after leaving. It then starts ViewPhotoBook
	 * before the default back handling finishes this activity. When an ad is ready, onKeyDown
	 * consumes back first, so this method is not reached.
	 */
	public void onBackPressed() {
		
		
		if (timer != null)
			timer.cancel();

		Intent menuIntent = new Intent(CurlPageview.this, ViewPhotoBook.class);
		startActivity(menuIntent);
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
	public class CounterClass extends CountDownTimer {

		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			// Clears the user-move flag and marks the view as flipping before stepping the
			// animation and curling, so the flip runs as if no finger were on the page.
			mPageCurlView.bUserMoves = false; 
			mPageCurlView.bFlipping = true; 
			mPageCurlView.FlipAnimationStep();
			mPageCurlView.DoPageCurl();
		}

		/**
		 * A tick has no effect.
		 */
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Reads external storage/PhotoBookCreatorApp/<stored folder name> and appends each entry to
	 * pagelist. The list is left unchanged when that path is not a directory. A second call would
	 * append every entry again.
	 */
	public ArrayList<File> getPageListFromSdcard() {
		File mBaseDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoBookCreatorApp");

		File f = new File(mBaseDirectory, PreferenceUtil.getFolderImage(this));

		if (f.isDirectory()) {
			File[] listFile = f.listFiles();
			for (int i = 0; i < listFile.length; i++) {
				pagelist.add(listFile[i]);
				Log.e("S", "" + pagelist.size());
			}

		}
		return pagelist;

	}

}
