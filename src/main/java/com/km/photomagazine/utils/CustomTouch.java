/*
 * Turns raw touch events into position, scale and angle changes for the object under the finger,
 * through a CommonListener that finds, reads and writes objects. A down event picks the object and
 * snapshots its position. Each later move computes the new position from that snapshot plus how
 * far the fingers' midpoint, span and angle have changed, rather than adding step by step. Adding
 * or lifting a finger re-anchors. A main-thread timer started on the down event reports a long
 * click unless a second finger or a move beyond touch slop cancels it first.
 */
package com.km.photomagazine.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns touch events into moves of the object under the finger: one finger drags it, two
 * fingers also scale it and turn it, as far as the object's PositionAndScale allows. A finger
 * held still on an object for the long press time is a long click.
 */
public class CustomTouch {

	private final CommonListener mListener;
	/**
	 * Reused for every event, so a PointInfo handed to the listener changes with the next event.
	 */
	private final PointInfo mCurrPt = new PointInfo();
	/**
	 * Snapshot taken by anchor; every move is measured from it, so rounding does not pile up.
	 */
	private final ImageObject.PositionAndScale mStartPos = new ImageObject.PositionAndScale();
	private final ImageObject.PositionAndScale mNewPos = new ImageObject.PositionAndScale();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Object mSelected;
	private float mStartX, mStartY, mStartSpan, mStartSpanX, mStartSpanY, mStartAngle;

	private final Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			// Reports the object and the fingers as they are when the timer fires.
			mListener.onLongClick(mSelected, mCurrPt);
		}
	};

	public CustomTouch(CommonListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		mCurrPt.set(event);
		switch (event.getActionMasked()) {
		// Only a down event on an object starts a gesture; a down event elsewhere leaves nothing
		// selected, so later moves are ignored.
		case MotionEvent.ACTION_DOWN:
			mSelected = mListener.getDraggableObjectAtPoint(mCurrPt);
			if (mSelected != null) {
				mListener.selectObject(mSelected, mCurrPt);
				anchor();
				mHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		// A finger coming or going shifts the midpoint and span, so the gesture restarts from here
		// to keep the object from jumping.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			mHandler.removeCallbacks(mLongPress);
			if (mSelected != null)
				anchor();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mSelected != null)
				move();
			break;
		// Up, cancel and any other action end the gesture and deselect the object.
		default:
			mHandler.removeCallbacks(mLongPress);
			if (mSelected != null)
				mListener.selectObject(null, mCurrPt);
			mSelected = null;
		}
		return true;
	}

	/** Starts a gesture from the object's place and the fingers that are down now. */
	private void anchor() {
		mListener.getPositionAndScale(mSelected, mStartPos);
		mStartX = mCurrPt.midX();
		mStartY = mCurrPt.midY();
		mStartSpanX = mCurrPt.spanX();
		mStartSpanY = mCurrPt.spanY();
		mStartSpan = (float) Math.hypot(mStartSpanX, mStartSpanY);
		mStartAngle = mCurrPt.angle();
	}

	private void move() {
		float dx = mCurrPt.midX() - mStartX, dy = mCurrPt.midY() - mStartY;
		// For example, with a slop of 8 px, a move of (6, 6) is about 8.49 px and cancels the long
		// click.
		if (Math.hypot(dx, dy) > ViewConfiguration.getTouchSlop())
			mHandler.removeCallbacks(mLongPress);
		ImageObject.PositionAndScale s = mStartPos;
		float ratio = 1, ratioX = 1, ratioY = 1, angle = s.angle;
		// Scale and turn need two fingers and a nonzero starting span. For example, a span going
		// from 100 to 150 gives a ratio of 1.5.
		if (mCurrPt.getNumTouchPoints() > 1 && mStartSpan > 0) {
			ratio = (float) Math.hypot(mCurrPt.spanX(), mCurrPt.spanY()) / mStartSpan;
			// A zero starting span on one axis, with the fingers level or aligned, falls back to
			// the overall ratio instead of dividing by zero.
			ratioX = mStartSpanX > 0 ? mCurrPt.spanX() / mStartSpanX : ratio;
			ratioY = mStartSpanY > 0 ? mCurrPt.spanY() / mStartSpanY : ratio;
			if (s.updateAngle)
				angle += mCurrPt.angle() - mStartAngle;
		}
		// An object without separate axis scales gets the same ratio on both axes.
		if (!s.updateScaleXY)
			ratioX = ratioY = ratio;
		mNewPos.set(s.xOff + dx, s.yOff + dy, s.updateScale, s.scale * ratio, s.updateScaleXY, s.scaleX * ratioX,
				s.scaleY * ratioY, s.updateAngle, angle);
		// The listener's boolean result is not read here.
		mListener.setPositionAndScale(mSelected, mNewPos, mCurrPt);
	}

	/**
	 * The fingers of one touch event.
	 */
	public static class PointInfo {
		private int mNumPoints;
		private float[] mXs = new float[2], mYs = new float[2], mPressures = new float[2];
		private boolean mIsDown;

		/**
		 * Keeps at most two fingers. On a pointer-up event the lifting finger is skipped, so
		 * counts and positions are those after the lift.
		 */
		void set(MotionEvent event) {
			int action = event.getActionMasked();
			// A finger that is being lifted no longer counts.
			int up = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			mNumPoints = 0;
			for (int i = 0; i < event.getPointerCount() && mNumPoints < 2; i++) {
				if (i == up)
					continue;
				mXs[mNumPoints] = event.getX(i);
				mYs[mNumPoints] = event.getY(i);
				mPressures[mNumPoints++] = event.getPressure(i);
			}
			mIsDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		}

		public void set(PointInfo other) {
			mNumPoints = other.mNumPoints;
			// Arrays are cloned so the copy stays fixed when this object is updated.
			mXs = other.mXs.clone();
			mYs = other.mYs.clone();
			mPressures = other.mPressures.clone();
			mIsDown = other.mIsDown;
		}

		float midX() {
			// With one finger the midpoint is that finger, and the spans and angle are 0.
			return mNumPoints > 1 ? (mXs[0] + mXs[1]) / 2 : mXs[0];
		}

		float midY() {
			return mNumPoints > 1 ? (mYs[0] + mYs[1]) / 2 : mYs[0];
		}

		float spanX() {
			return mNumPoints > 1 ? Math.abs(mXs[1] - mXs[0]) : 0;
		}

		float spanY() {
			return mNumPoints > 1 ? Math.abs(mYs[1] - mYs[0]) : 0;
		}

		float angle() {
			// Angle in radians of the line from the first finger to the second.
			return mNumPoints > 1 ? (float) Math.atan2(mYs[1] - mYs[0], mXs[1] - mXs[0]) : 0;
		}

		public boolean isDown() {
			return mIsDown;
		}

		public int getNumTouchPoints() {
			return mNumPoints;
		}

		/**
		 * Returns the live arrays; entries at or beyond getNumTouchPoints may hold values from
		 * earlier events.
		 */
		public float[] getXs() {
			return mXs;
		}

		public float[] getYs() {
			return mYs;
		}

		public float[] getPressures() {
			return mPressures;
		}

		public float getX() {
			return mXs[0];
		}

		public float getY() {
			return mYs[0];
		}
	}

	public interface CommonListener {
		Object getDraggableObjectAtPoint(PointInfo touchPoint);

		void selectObject(Object obj, PointInfo touchPoint);

		void getPositionAndScale(Object obj, ImageObject.PositionAndScale objPosAndScaleOut);

		boolean setPositionAndScale(Object obj, ImageObject.PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		void onLongClick(Object obj, PointInfo touchPoint);
	}
}
