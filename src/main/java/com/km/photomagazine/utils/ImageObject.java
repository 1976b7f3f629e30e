package com.km.photomagazine.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap placed on the sticker view by its centre, its scale on each axis and its angle in
 * radians.
 */
public class ImageObject {

	protected Bitmap mBitmap;
	/**
	 * Scale 1 and angle 0 until load, place or setPos sets them.
	 */
	private float mCenterX, mCenterY, mScaleX = 1, mScaleY = 1, mAngle;
	private int mPosition;

	public ImageObject(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	/**
	 * Fills the frame's window: dimens holds its width, height, left and top.
	 */
	public void load(Resources resources, int[] dimens) {
		place(dimens[0], dimens[1], dimens[2], dimens[3]);
	}

	/**
	 * Stretches the bitmap over the rectangle of the given size and top left corner.
	 */
	protected void place(float width, float height, float left, float top) {
		// The aspect ratio is not kept: a 200x100 bitmap over a 400x400 rectangle gives scaleX 2
		// and scaleY 4.
		mScaleX = width / mBitmap.getWidth();
		mScaleY = height / mBitmap.getHeight();
		mCenterX = left + width / 2;
		mCenterY = top + height / 2;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		// Read in reverse: the bitmap is scaled about its centre, then rotated, then moved to the
		// centre.
		canvas.translate(mCenterX, mCenterY);
		canvas.rotate((float) Math.toDegrees(mAngle));
		canvas.scale(mScaleX, mScaleY);
		canvas.drawBitmap(mBitmap, -mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f, null);
		canvas.restore();
	}

	public boolean containsPoint(float x, float y) {
		// The point is turned back by the angle into the object's own axes, so the test holds for
		// a rotated object too.
		double cos = Math.cos(-mAngle), sin = Math.sin(-mAngle);
		double dx = x - mCenterX, dy = y - mCenterY;
		return Math.abs(dx * cos - dy * sin) <= mBitmap.getWidth() * mScaleX / 2
				&& Math.abs(dx * sin + dy * cos) <= mBitmap.getHeight() * mScaleY / 2;
	}

	/**
	 * The axis scales are always applied, and scale and updateScale are not read. The angle
	 * changes only with updateAngle.
	 */
	public boolean setPos(PositionAndScale pos) {
		mCenterX = pos.xOff;
		mCenterY = pos.yOff;
		mScaleX = pos.scaleX;
		mScaleY = pos.scaleY;
		if (pos.updateAngle)
			mAngle = pos.angle;
		return true;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	/** Photos and texts are not stickers. */
	public boolean isSticker() {
		return false;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public float getAngle() {
		return mAngle;
	}

	/**
	 * An object's place as the touch controller reads and writes it. Both axis scales are
	 * always given: with a uniform scale they change by the same factor.
	 */
	public static class PositionAndScale {
		float xOff, yOff, scale, scaleX, scaleY, angle;
		boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
				float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}
	}
}
