package com.km.photomagazine.utils;

import android.graphics.Bitmap;

public class ScalingUtilities {

	public enum ScalingLogic {
		/** The whole bitmap fits inside the destination, aspect ratio kept. */
		FIT
	}

	public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic) {
		// Example: 400x200 into 100x100 scales by 0.25, to 100x50.
		float scale = Math.min((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
		return Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * scale),
				Math.round(src.getHeight() * scale), true);
	}
}
