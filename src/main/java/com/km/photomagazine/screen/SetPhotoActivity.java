/*
 * Lets the user fill one page of a book and save it, then go on to the next page. In onCreate, the
 * "type" extra picks the frame and moves the book state: a cover names a new book and resets the
 * static page counter, and any other type advances it. Pick results from onPhoto reach
 * onActivityResult, and the dialog in onText adds a text; both place the new object inside the
 * frame's window, which getWindowRect works out from the view's laid-out size. onSave writes the
 * page under the current book name and page number.
 */
package com.km.photomagazine.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.photomagazine.ApplicationController;
import com.km.photomagazine.R;
import com.km.photomagazine.utils.AppConstant;
import com.km.photomagazine.utils.CustomTouch;
import com.km.photomagazine.utils.FrameSpace;
import com.km.photomagazine.utils.ImageObject;
import com.km.photomagazine.utils.PreferenceUtil;
import com.km.photomagazine.utils.SaveTask;
import com.km.photomagazine.utils.TextObject;
import com.km.photomagazine.views.StickerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Edits one page of the current book: the chosen cover or page style's frame over a photo or a
 * text. A cover starts a new book; a page style adds the next page to the current one.
 */
public class SetPhotoActivity extends ActionBarActivity {

	/**
	 * Request code that onActivityResult checks, so results of other requests are ignored.
	 */
	private static final int PICK_IMAGE = 1;

	private StickerView mStickerView;
	private String mType;
	private int mIndex;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_photo);

		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.topbar));
		getSupportActionBar().setBackgroundDrawable(background);

		// The launching intent must carry this extra, since it is read without a null check.
		mType = getIntent().getStringExtra("type");
		int frame;
		if (mType.equalsIgnoreCase(AppConstant.COVER_TYPE)) {
			// A cover takes the next stored magazine number as the book's name and bumps the
			// counter. For example, a stored 3 names the book "Magazine3" and stores 4, so the
			// next cover gets a new folder. The page counter restarts at 0, so the cover is page
			// 0.
			mIndex = PreferenceUtil.getCoverIndex(this);
			frame = AppConstant.MAGAZINE_COVER_TRANSPARENT[mIndex];
			int number = PreferenceUtil.getMagazineNumber(this);
			PreferenceUtil.setBookName(this, "Magazine" + number);
			PreferenceUtil.setMagazineNumber(this, number + 1);
			AppConstant.PAGE_NO = 0;
		} else {
			// A page style reuses the book named by the last cover and takes the next page number,
			// so a cover at 0 is followed by pages 1, 2 and so on.
			mIndex = PreferenceUtil.getBackgroundIndex(this);
			frame = AppConstant.PAPER_STYLE_TRANSPARENT[mIndex];
			AppConstant.PAGE_NO++;
		}

		mStickerView = (StickerView) findViewById(R.id.sticker_view);
		mStickerView.setBitmap(BitmapFactory.decodeResource(getResources(), frame));
		// A long press on an object removes it from the page.
		mStickerView.setOnLongClickListener(new StickerView.ClickListener() {

			@Override
			public void onClickListener(Object mCurrentObject, CustomTouch.PointInfo touchPoint) {
				mStickerView.delete((ImageObject) mCurrentObject);
			}
		});

		// [ANALYTICS:SCREEN]
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("SetPhotoActivity");
		t.send(new HitBuilders.AppViewBuilder().build());
		// [/ANALYTICS:SCREEN]

		// [ADMOB]
		if (AdMobManager.isReady(getApplication()))
			AdMobManager.show();
		// [/ADMOB]
	}

	/**
	 * The frame's window as the view draws it: the frame is fitted into the view and centred.
	 */
	private RectF getWindowRect() {
		Bitmap frame = mStickerView.getBitmap();
		int width = mStickerView.getWidth(), height = mStickerView.getHeight();
		// Worked example: a 600x800 view and a 300x600 frame give scale min(2, 1.333) = 1.333, a
		// drawn frame of 400x800, and a left margin of (600-400)/2 = 100.
		float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
		int frameWidth = Math.round(frame.getWidth() * scale), frameHeight = Math.round(frame.getHeight() * scale);
		// FrameSpace gives the window's size and its offset inside the drawn frame for this frame
		// index and type, both in the frame's scaled pixels.
		int[] size = FrameSpace.getImageSize(frameWidth, frameHeight, mIndex, mType);
		int[] position = FrameSpace.getImagePosition(frameWidth, frameHeight, mIndex, mType);
		// The margins are computed in integer division before the offsets are added, so an odd
		// spare width loses half a pixel.
		float left = (width - frameWidth) / 2 + position[0], top = (height - frameHeight) / 2 + position[1];
		return new RectF(left, top, left + size[0], top + size[1]);
	}

	public void onPhoto(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a missing intent and any other request code are ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null)
			return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			// An unreadable image decodes to null and is not added.
			if (photo == null)
				return;
			RectF window = getWindowRect();
			mStickerView.init(new ImageObject(photo));
			// The window is passed as width, height, left and top, truncated to whole pixels.
			mStickerView.loadImages(this, true,
					new int[] { (int) window.width(), (int) window.height(), (int) window.left, (int) window.top });
			mStickerView.invalidate();
		} catch (IOException e) {
			Log.e(ApplicationController.LOG_TAG, "Can't read the photo", e);
		}
	}

	public void onText(View v) {
		final EditText input = new EditText(this);
		new AlertDialog.Builder(this).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString();
						// An empty text adds nothing.
						if (text.length() == 0)
							return;
						mStickerView.init(new TextObject(text));
						// A text is sized against the window rectangle itself, not the rounded
						// array used for photos.
						mStickerView.loadImages(SetPhotoActivity.this, mStickerView.getWidth(),
								mStickerView.getHeight(), getWindowRect());
						mStickerView.invalidate();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	public void onSave(View v) {
		// Saves under the current book's name, with the page number as a string.
		new SaveTask(this, mStickerView, PreferenceUtil.getBookName(this), String.valueOf(AppConstant.PAGE_NO))
				.execute();
	}

	/**
	 * This screen closes after starting the chooser, so Back does not return to the finished page.
	 */
	public void onNextPage(View v) {
		Intent i = new Intent(this, CoverChooserScreen.class);
		i.putExtra("type", AppConstant.PAPER_BACKGROUND_TYPE);
		startActivity(i);
		finish();
	}
}
