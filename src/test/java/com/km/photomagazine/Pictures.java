/*
 * Helpers for the tests: one renders a view into a bitmap, one compares colours with a tolerance,
 * and one writes a solid-colour JPEG file.
 */
package com.km.photomagazine;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** What a view shows, and solid pictures to show. */
public class Pictures {

	public static Bitmap draw(View view) {
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		return picture;
	}

	/** Close enough for a JPEG. */
	public static void assertColour(String where, int expected, int actual) {
		// Sums the channel differences and ignores alpha. For example, ff0000 against f80505 gives
		// 7+5+5 = 17, which passes the limit of 40.
		int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(where + ": " + Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), d < 40);
	}

	public static File write(File file, int width, int height, int colour) throws Exception {
		// Creates the book and page folders the file lives in.
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}
}
