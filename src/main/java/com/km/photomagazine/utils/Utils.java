package com.km.photomagazine.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.km.photomagazine.views.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

	/**
	 * Draws the sticker view, its objects under its frame, into the image of page pageNo of the
	 * book folderName: PhotoBookCreatorApp/folderName/pageNo/pageNo.jpg on external storage.
	 * Returns false when the folder can't be made or the image can't be written.
	 */
	public static boolean saveImage(StickerView view, String folderName, String pageNo) {
		File book = new File(new File(Environment.getExternalStorageDirectory(), "PhotoBookCreatorApp"), folderName);
		File page = new File(book, pageNo);
		// An existing page folder is reused, and its image is written over.
		if (!page.isDirectory() && !page.mkdirs())
			return false;
		// Needs a laid out view: Bitmap.createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			FileOutputStream out = new FileOutputStream(new File(page, pageNo + AppConstant.FILE_EXTENSION));
			// Quality 100 still goes through JPEG. compress returns false when it can't write.
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return written;
		} catch (IOException e) {
			return false;
		}
	}
}
