package com.km.photomagazine.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the pages of a book one at a time, each the image saved in its page folder fitted to the
 * view. A page turns over to the next one from the right edge: the turned part folds back along
 * a line halfway between the right edge and where that edge has been brought, and the next page
 * shows beside it. A finger brings the edge, or the flip animation does.
 */
public class PageCurlView extends View {

	/**
	 * Each step moves the edge by a tenth of the width, so a full turn from 0 takes 20 steps, at
	 * least 300 ms.
	 */
	private static final int FLIP_STEPS = 20;
	private static final int FLIP_DELAY = 15;

	/** True while a finger turns the page. */
	public boolean bUserMoves;
	/** True while the page turns, or falls back, by itself. */
	public boolean bFlipping;

	private ArrayList<File> mPages = new ArrayList<File>();
	private int mIndex;
	private Bitmap mCurrent, mNext;
	/** How far the page's right edge has been brought to the left, from 0 to twice the width. */
	private float mTurn;
	private boolean mFallBack;
	private OnPageChanged mListener;

	private final Runnable mFlip = new Runnable() {
		@Override
		public void run() {
			FlipAnimationStep();
			DoPageCurl();
		}
	};

	public PageCurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnPageChanged {
		void onCurrentPage(int position);
	}

	public void setOnPageChangeListener(OnPageChanged listener) {
		mListener = listener;
	}

	/**
	 * Sorts the page folders, named by their page numbers, in that order in the given list, so
	 * that a reported position is the page's index there, and shows the first page.
	 */
	public void setPages(ArrayList<File> pages) {
		Collections.sort(pages, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				String n = a.getName(), m = b.getName();
				// By length first, then by text, so "9" comes before "10"; text alone would put
				// "10" first.
				return n.length() != m.length() ? n.length() - m.length() : n.compareTo(m);
			}
		});
		mPages = pages;
		showPage(0);
	}

	private void showPage(int index) {
		mIndex = index;
		mTurn = 0;
		bFlipping = false;
		mCurrent = decode(index);
		// Null past the last page, so the last page has no next page.
		mNext = decode(index + 1);
		// Only an existing page is reported.
		if (index < mPages.size() && mListener != null)
			mListener.onCurrentPage(index);
		invalidate();
	}

	private Bitmap decode(int index) {
		File[] files = index < mPages.size() ? mPages.get(index).listFiles() : null;
		// The first file listed in the folder; listFiles gives no order, so a page folder is
		// expected to hold one image.
		return files == null || files.length == 0 ? null : BitmapFactory.decodeFile(files[0].getPath());
	}

	private boolean isLastPage() {
		return mIndex + 1 >= mPages.size();
	}

	/**
	 * Moves the turned edge one step: on to the left while the page turns, back to the right
	 * while a page let go with its edge in the right half falls back. A page turned over shows
	 * the next one.
	 */
	public void FlipAnimationStep() {
		if (!bFlipping)
			return;
		// The last page has nothing to turn to.
		if (isLastPage()) {
			bFlipping = false;
			return;
		}
		// Example: at width 600, each step is 60 px either way.
		mTurn += (mFallBack ? -2f : 2f) * getWidth() / FLIP_STEPS;
		if (mTurn <= 0) {
			mTurn = 0;
			bFlipping = mFallBack = false;
		} else if (mTurn >= 2 * getWidth()) {
			mFallBack = false;
			showPage(mIndex + 1);
		}
	}

	/** Redraws the page and, while it turns by itself, runs the next step a frame later. */
	public void DoPageCurl() {
		invalidate();
		if (bFlipping)
			postDelayed(mFlip, FLIP_DELAY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A turn starts only in the right half, not during a flip, and not on the last page.
			bUserMoves = !bFlipping && !isLastPage() && event.getX() > getWidth() / 2;
		} else if (bUserMoves) {
			// The edge follows the finger: x = 200 in a 600 view gives a turn of 400. A finger
			// right of the view gives 0, not a negative turn.
			mTurn = Math.max(0, getWidth() - event.getX());
			if (action != MotionEvent.ACTION_MOVE) {
				bUserMoves = false;
				bFlipping = true;
				// An edge still in the right half falls back; one brought further turns over.
				mFallBack = mTurn < getWidth() / 2;
			}
			DoPageCurl();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float edge = width - mTurn;
		// Example: width 600, turn 200: the edge is at 400 and the fold at 500. The page shows
		// left of 500, the next page from 500 to 600, and the turned back from 400 to 500.
		float fold = (edge + width) / 2;
		canvas.save();
		canvas.clipRect(0, 0, fold, getHeight());
		drawPage(canvas, mCurrent);
		canvas.restore();
		if (mTurn <= 0)
			return;
		canvas.save();
		canvas.clipRect(fold, 0, width, getHeight());
		drawPage(canvas, mNext);
		canvas.restore();
		// The back of the turned part: the page mirrored over the fold, paled like paper seen
		// from behind.
		canvas.save();
		canvas.clipRect(edge, 0, fold, getHeight());
		// Mirrors about the vertical line x = fold.
		canvas.scale(-1, 1, fold, 0);
		drawPage(canvas, mCurrent);
		canvas.drawARGB(160, 255, 255, 255);
		canvas.restore();
	}

	private void drawPage(Canvas canvas, Bitmap page) {
		if (page == null)
			return;
		// Fitted and centred, as SetPhotoActivity fits its frame.
		float scale = Math.min((float) getWidth() / page.getWidth(), (float) getHeight() / page.getHeight());
		float left = (getWidth() - page.getWidth() * scale) / 2, top = (getHeight() - page.getHeight() * scale) / 2;
		canvas.drawBitmap(page, null, new RectF(left, top, left + page.getWidth() * scale, top + page.getHeight() * scale), null);
	}
}
