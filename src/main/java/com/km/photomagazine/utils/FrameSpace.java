/*
 * Scales fixed frame geometry, measured on a 480x800 reference layout, to an actual base size.
 * Covers and pages each have four entries of width, height, left and top. getImageSize and
 * getImagePosition pick a set by type and index, divide by the reference dimensions, multiply by
 * the caller's base width and height, and truncate to int.
 */
package com.km.photomagazine.utils;

public class FrameSpace {
	/**
	 * Reference dimensions that every table below is measured against; each ratio is a table value
	 * divided by one of these.
	 */
	private static final float BASE_WIDTH = 480;
	private static final float BASE_HEIGHT = 800;
	
	private static final float COVER_IMAGE_WIDTH[]={463,395,409,253};
	private static final float COVER_IMAGE_HEIGHT[]={383,393,505,253};
	
	
	private static final float PAGE_IMAGE_WIDTH[]={456,470,276,208};
	private static final float PAGE_IMAGE_HEIGHT[]={375,314,479,202};
	
	
	private static final float COVER_IMAGE_TOP[]={6,6,97,6};
	private static final float COVER_IMAGE_LEFT[]={10,38,38,8};
	
	
	private static final float PAGE_IMAGE_TOP[]={12,8,13,13};
	private static final float PAGE_IMAGE_LEFT[]={12,6,10,15};

	/**
	 * For an index outside 0..3, width and height stay zero, so the result is {0, 0}.
	 */
	private static float[] getRatioForCover(int id) {
		float width = 0, height = 0;
		switch (id) {
		case 0:
			width = COVER_IMAGE_WIDTH[0];
			height = COVER_IMAGE_HEIGHT[0];
			break;
		case 1:
			width = COVER_IMAGE_WIDTH[1];
			height = COVER_IMAGE_HEIGHT[1];
			break;
		case 2:
			width = COVER_IMAGE_WIDTH[2];
			height = COVER_IMAGE_HEIGHT[2];
			break;
		case 3:
			width = COVER_IMAGE_WIDTH[3];
			height = COVER_IMAGE_HEIGHT[3];
			break;
		}

		float[] ret = new float[2];
		if (width != 0 && height != 0) {
			ret[0] = width / BASE_WIDTH;
			ret[1] = height / BASE_HEIGHT;
		}
		return ret;
	}

	private static float[] getRatioForPage(int id) {
		float width = 0, height = 0;
		switch (id) {
		case 0:
			width = PAGE_IMAGE_WIDTH[0];
			height = PAGE_IMAGE_HEIGHT[0];
			break;
		case 1:
			width = PAGE_IMAGE_WIDTH[1];
			height = PAGE_IMAGE_HEIGHT[1];
			break;
		case 2:
			width = PAGE_IMAGE_WIDTH[2];
			height = PAGE_IMAGE_HEIGHT[2];
			break;
		case 3:
			width = PAGE_IMAGE_WIDTH[3];
			height = PAGE_IMAGE_HEIGHT[3];
			break;
		}

		return getRatio(width, height);
	}

	private static float[] getRatio(float width, float height) {

		float[] ret = new float[2];
		if (width != 0 && height != 0) {
			ret[0] = width / BASE_WIDTH;
			ret[1] = height / BASE_HEIGHT;
		}

		return ret;
	}

	/**
	 * Example: getImageSize(720, 1200, 0, "cover") takes 463/480 and 383/800, which scale to about
	 * 694.5 and 574.5 and truncate to {694, 574}. An unknown index yields {0, 0}.
	 */
	public static int[] getImageSize(float baseWidth, float baseHeight,
			int index, String type) {
		int[] result = new int[2];
		float[] ratio = null;
		// type must not be null; the match ignores case.
		if (type.equalsIgnoreCase(AppConstant.PAPER_BACKGROUND_TYPE)) {
			ratio = getRatioForPage(index);
		} else {
			ratio = getRatioForCover(index);
		}
		if (ratio != null && ratio.length > 1) {
			result[0] = (int) (ratio[0] * baseWidth);
			result[1] = (int) (ratio[1] * baseHeight);
		}

		return result;
	}

	/**
	 * Indexes the arrays directly, so an index outside 0..3 throws instead of returning zeros.
	 */
	public static int[] getImagePosition(float baseWidth, float baseHeight,
			int index, String type) {
		int[] result = new int[2];

		float[] ratio = null;
		float left, top;
		if (type.equalsIgnoreCase(AppConstant.PAPER_BACKGROUND_TYPE)) {
			left = PAGE_IMAGE_LEFT[index];
			top = PAGE_IMAGE_TOP[index];
		} else {
			left = COVER_IMAGE_LEFT[index];
			top = COVER_IMAGE_TOP[index];
		}
		// Reuses getRatio, so left is divided by the reference width and top by the reference
		// height; page index 1 at a 480x800 base gives {6, 8}.
		ratio = getRatio(left, top);
		result[0] = (int) (ratio[0] * baseWidth);
		result[1] = (int) (ratio[1] * baseHeight);

		return result;
	}

}
