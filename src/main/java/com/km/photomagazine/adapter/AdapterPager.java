/*
 * Shows an array of drawable resource ids as pager pages. The pager asks for each page as it needs
 * it: instantiateItem builds a new ImageView, adds it to the container and returns it as the
 * page's key, and destroyItem later removes that same view.
 */
package com.km.photomagazine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per drawable of the array, each showing that drawable.
 */
public class AdapterPager extends PagerAdapter {

	private Context mContext;
	private int[] mImages;

	public AdapterPager(Context context, int[] images) {
		mContext = context;
		mImages = images;
	}

	@Override
	public int getCount() {
		return mImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(mImages[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity is the whole match.
		return view == object;
	}
}
