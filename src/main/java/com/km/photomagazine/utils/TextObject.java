package com.km.photomagazine.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A text drawn into a bitmap that is placed like a photo.
 */
public class TextObject extends ImageObject {

	private String mText;

	public TextObject(String text) {
		// The bitmap is made in load; until then it is null.
		super(null);
		mText = text;
	}

	/**
	 * Draws the text a quarter of the rectangle high, smaller where it would be wider than the
	 * rectangle, and centres it there.
	 */
	public void load(Resources resources, float screenWidth, float screenHeight, RectF rect) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(rect.height() / 4);
		// Example: a 400x200 rectangle starts at size 50; a text measuring 800 wide at that size
		// drops to 25.
		paint.setTextSize(paint.getTextSize() * Math.min(1, rect.width() / paint.measureText(mText)));
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int width = (int) Math.ceil(paint.measureText(mText));
		int height = (int) Math.ceil(metrics.descent - metrics.ascent);
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The baseline sits at -ascent, so the tallest glyphs start at the top row.
		new Canvas(mBitmap).drawText(mText, 0, -metrics.ascent, paint);
		// Placed at its own size, scale 1, centred on the rectangle.
		place(width, height, rect.centerX() - width / 2f, rect.centerY() - height / 2f);
	}
}
