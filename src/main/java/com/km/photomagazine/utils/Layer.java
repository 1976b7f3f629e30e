package com.km.photomagazine.utils;

import android.graphics.Bitmap;

/**
 * A layer of the sticker view: its place in the draw order and a thumbnail of its object.
 */
public class Layer {

	/**
	 * The layer's place in the draw order.
	 */
	private int mPosition;
	private Bitmap mThumb;

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public void setThumb(Bitmap thumb) {
		mThumb = thumb;
	}
}
