/*
 * Lists the book folders found on external storage and opens the chosen one for reading. The list
 * is rebuilt in onResume, so books saved on other screens appear on return. A tap stores the
 * book's folder name in preferences before CurlPageview starts, and the new-book button starts the
 * chooser in cover mode.
 */
package com.km.photomagazine.screen;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.photomagazine.ApplicationController;
import com.km.photomagazine.R;
import com.km.photomagazine.utils.AppConstant;
import com.km.photomagazine.utils.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the books saved under PhotoBookCreatorApp on external storage; a chosen book opens in
 * CurlPageview.
 */
public class ViewPhotoBook extends ActionBarActivity {

	private ArrayAdapter<String> mAdapter;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_photo_book);

		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.topbar));
		getSupportActionBar().setBackgroundDrawable(background);

		// Starts empty; onResume fills it.
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView books = (ListView) findViewById(R.id.books);
		books.setAdapter(mAdapter);
		books.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen name goes to preferences rather than the intent.
				PreferenceUtil.setFolderImage(ViewPhotoBook.this, mAdapter.getItem(position));
				startActivity(new Intent(ViewPhotoBook.this, CurlPageview.class));
			}
		});

		// [ANALYTICS:SCREEN]
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("ViewPhotoBook");
		t.send(new HitBuilders.AppViewBuilder().build());
		// [/ANALYTICS:SCREEN]

		// [ADMOB]
		if (AdMobManager.isReady(getApplication()))
			AdMobManager.show();
		// [/ADMOB]
	}

	/**
	 * Lists the books again, so that those saved meanwhile show.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<String> names = new ArrayList<String>();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] folders = new File(Environment.getExternalStorageDirectory(), "PhotoBookCreatorApp").listFiles();
		if (folders != null)
			for (File folder : folders)
				if (folder.isDirectory())
					names.add(folder.getName());
		// Plain string order puts "Magazine10" before "Magazine2".
		Collections.sort(names);
		// The list is cleared first so repeated resumes don't duplicate entries.
		mAdapter.clear();
		mAdapter.addAll(names);
	}

	public void onNewBook(View v) {
		Intent i = new Intent(this, CoverChooserScreen.class);
		i.putExtra("type", AppConstant.COVER_TYPE);
		startActivity(i);
	}
}
