/*
 * Saves a StickerView's image off the UI thread and reports the outcome in a toast. doInBackground
 * stores Utils.saveImage's result in isSaved, and onPostExecute reads it afterwards on the UI
 * thread.
 */
package com.km.photomagazine.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.km.photomagazine.views.StickerView;

public class SaveTask extends AsyncTask<Void, Void, Void> {

	private StickerView mPhotoView;
	private String mFolderName;
	String mPageNo;
	private boolean isSaved;
	private Context mContext;

	/**
	 * An AsyncTask runs only once, so each save needs a new SaveTask.
	 */
	public SaveTask(Context context, StickerView photoView,
			String foldername, String pageno) {
		mContext = context;
		mPhotoView = photoView;
		mFolderName = foldername;
		mPageNo = pageno;
	}

	@Override
	protected Void doInBackground(Void... params) {

		isSaved = Utils.saveImage(mPhotoView, mFolderName, mPageNo);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (isSaved) {
			Toast.makeText(mContext, "Saving Success", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(mContext, "Saving Failed", Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);
	}
}
