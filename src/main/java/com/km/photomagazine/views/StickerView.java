/*
 * Custom Android view that holds a stack of image and text objects, draws them in list order under
 * an optional fitted bitmap, and lets the user move, scale and rotate them by touch. Touch events
 * are passed to a CustomTouch controller, which calls back into this view to find the object under
 * a finger, read its position and scale, and write the new values back. The object list and a
 * parallel list of layers share position numbers, which rearrange and delete renumber after each
 * change. A trackball click cycles the transform mode that governs how gestures are applied.
 */
package com.km.photomagazine.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.photomagazine.utils.CustomTouch;
import com.km.photomagazine.utils.ImageObject;
import com.km.photomagazine.utils.Layer;
import com.km.photomagazine.utils.ScalingUtilities;
import com.km.photomagazine.utils.TextObject;

import java.util.ArrayList;

public class StickerView extends View implements CustomTouch.CommonListener{

    /**
     * Bit flags tested with & against mUIMode: bit 1 allows rotation and bit 2 switches scaling
     * from uniform to separate x and y.
     */
    private static final int UI_MODE_ROTATE = 1;
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    private Bitmap mbitmap;
    /**
     * Layers carry the thumbnails and position numbers that mirror entries in mImages by index.
     */
    private ArrayList<Layer> mLayers = new ArrayList<Layer>();
    /**
     * Holds ImageObject and TextObject entries; list order is both draw order and hit-test
     * priority.
     */
    private ArrayList<Object> mImages = new ArrayList<Object>();

    /**
     * The controller keeps this view as its listener and calls the overridden callback methods
     * during gestures.
     */
    private CustomTouch multiTouchController = new CustomTouch(this);
    private CustomTouch.PointInfo currTouchPoint = new CustomTouch.PointInfo();

    /**
     * Enabled by default, so finger markers are drawn over the content while a touch is down.
     */
    private boolean mShowDebugInfo = true;

    private int mUIMode = UI_MODE_ROTATE;

    private Paint mPaint = new Paint();
    private ClickListener mListener;

    public void setBitmap(Bitmap mbitmap) {
        this.mbitmap = mbitmap;
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle){

        super(context, attrs, defStyle);
    }

    public StickerView(Context context){
        this(context, null);
        // Only this constructor sets a black background; views inflated from XML keep their
        // declared background.
        setBackgroundColor(Color.BLACK);
    }

    public StickerView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public void init(Object object) {


        // An image or text object replaces the whole list and becomes its only entry, with no
        // layer added.
        if (object instanceof ImageObject || object instanceof TextObject) {
            mImages.clear();
            mImages.add(object);
        } else {
            Layer mLayer = new Layer();

            // Places the new object just before the first sticker, or before the current last
            // entry if there is no sticker, so it lands beneath the stickers.
            for (int i = 0; i < mImages.size(); i++) {
                if (((ImageObject) mImages.get(i)).isSticker() || (mImages.size() == (i + 1))) {
                    mImages.add(i, object);
                    break;
                }
            }
            if (mImages.size() == 0)
                mImages.add(object);

            // The position is the new layer's index: 0 with no layers, 3 with three.
            mLayer.setPosition(getLayers().size());

            Bitmap thumbImage = Bitmap.createScaledBitmap(((ImageObject) object).getBitmap(), 50, 50, true);

            mLayer.setThumb(thumbImage);
            getLayers().add(mLayer);
        }
    }

    /**
     * @param context : context used to obtain the resources.
     * @param isImage : if true, only the last object is loaded when it is an image object;
     *                otherwise the object before the first sticker (or the last entry) is loaded.
     * @param dimens  : values passed on to the image object's load.
     */
    public void loadImages(Context context, boolean isImage, int[] dimens) {
        Resources resources = context.getResources();
        int item = mImages.size();
        if (isImage) {
            // The list must not be empty here; with zero entries the index is -1 and the get call
            // throws.
            if (mImages.get(item - 1) instanceof ImageObject)
                ((ImageObject) mImages.get(item - 1)).load(resources, dimens);
        } else {
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i) instanceof ImageObject) {
                    if (((ImageObject) mImages.get(i)).isSticker() || mImages.size() == (i + 1)) {
                        ((ImageObject) mImages.get((i == 0) ? i : (i - 1))).load(resources, dimens);
                        break;
                    }
                } else {
                    if (((TextObject) mImages.get(i)).isSticker() || mImages.size() == (i + 1)) {
                        ((ImageObject) mImages.get((i == 0) ? i : (i - 1))).load(resources, dimens);
                        break;
                    }
                }
            }
        }
    }

    public void loadImages(Context context, float screenWidth, float screenHeight, RectF mRectF) {
        Resources resources = context.getResources();
        int item = mImages.size();
        // Only a text object at the end of the list is loaded; any other last entry is left
        // untouched.
        if (mImages.get(item - 1) instanceof TextObject)
            ((TextObject) mImages.get(item - 1)).load(resources, screenWidth, screenHeight, mRectF);
    }

    @Deprecated
    public int getStickersCount() {
        return mImages.size();
    }

    public int getLayersCount() {
        return mLayers.size();
    }

    public void setOnLongClickListener(ClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Later entries are drawn over earlier ones, matching the top-down order used when picking
        // an object to drag.
        for (int i = 0, n = mImages.size(); i < n; i++) {
            Object obj = mImages.get(i);
            if (obj instanceof TextObject) {
                ((TextObject) obj).draw(canvas);
            } else {
                ((ImageObject) obj).draw(canvas);
            }
        }
        if (null != mbitmap) {
            // The fitted copy replaces the field, so later frames rescale the already fitted
            // bitmap and getSavedImageDimension reports the fitted size.
            mbitmap = ScalingUtilities.createScaledBitmap(mbitmap, getWidth(), getHeight(), ScalingUtilities.ScalingLogic.FIT);
            // Centers the bitmap; for a 1080 by 1920 view and a fitted bitmap of 1080 by 1440, it
            // is drawn at (0, 240).
            canvas.drawBitmap(mbitmap, (getWidth() - mbitmap.getWidth()) / 2, (getHeight() - mbitmap.getHeight()) / 2, mPaint);
        }
        if(mShowDebugInfo) printOnScreen(canvas);
    }

    public void trackballClicked(){
        // Cycles the mode 1, 2, 0, 1: mode 0 gives uniform scale without rotation, mode 1 uniform
        // scale with rotation, mode 2 separate x and y scale without rotation.
        mUIMode = (mUIMode + 1) % 3;
        invalidate();
    }

    private void printOnScreen(Canvas canvas){
        if(!currTouchPoint.isDown()) return;

        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

        float[] xs = currTouchPoint.getXs();
        float[] ys = currTouchPoint.getYs();
        float[] pressures = currTouchPoint.getPressures();
        // At most two fingers are drawn, even if more are down.
        int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
        for (int i = 0; i < numPoints; i++)
            canvas.drawCircle(xs[i], ys[i], 2 * (20 * pressures[i]), mPaint);
        if (numPoints == 2) {
            mPaint.setStrokeWidth(2);
            canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return multiTouchController.onTouchEvent(event);
    }

    @Override
    public Object getDraggableObjectAtPoint(CustomTouch.PointInfo touchPoint) {
        float x = touchPoint.getX();
        float y = touchPoint.getY();
        final int n = mImages.size();
        Object im;
        // Searching from the end returns the topmost drawn object under the point, or null if none
        // contains it.
        for (int i = n - 1; i >= 0; i--) {
            im = mImages.get(i);
            if (im instanceof TextObject) {
                if (((TextObject) im).containsPoint(x, y)) {
                    return im;
                }
            } else {
                if (im instanceof ImageObject && ((ImageObject) im).containsPoint(x, y)) {
                    return im;
                }
            }
        }
        return null;
    }

    @Override
    public void selectObject(Object img, CustomTouch.PointInfo touchPoint) {
        // Stores the touch point only so the debug overlay can show it on the next redraw.
        currTouchPoint.set(touchPoint);
        invalidate();
    }

    @Override
    public void getPositionAndScale(Object img, ImageObject.PositionAndScale objPosAndScaleOut) {
        if (img instanceof TextObject) {
            final TextObject imgDraw = (TextObject) img;
            // The uniform scale passed is the mean of the two axes, so scales 1.0 and 2.0 give
            // 1.5.
            objPosAndScaleOut.set(imgDraw.getCenterX(), imgDraw.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                    (imgDraw.getScaleX() + imgDraw.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, imgDraw.getScaleX(), imgDraw.getScaleY(),
                    (mUIMode & UI_MODE_ROTATE) != 0, imgDraw.getAngle());
        } else {
            final ImageObject imgDraw = (ImageObject) img;
            objPosAndScaleOut.set(imgDraw.getCenterX(), imgDraw.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                    (imgDraw.getScaleX() + imgDraw.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, imgDraw.getScaleX(), imgDraw.getScaleY(),
                    (mUIMode & UI_MODE_ROTATE) != 0, imgDraw.getAngle());
        }
    }

    @Override
    public boolean setPositionAndScale(Object img, ImageObject.PositionAndScale newImgPosAndScale, CustomTouch.PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        boolean ok;
        if (img instanceof ImageObject) {
            ok = ((ImageObject) img).setPos(newImgPosAndScale);
        } else {
            ok = ((TextObject) img).setPos(newImgPosAndScale);
        }
        // Redraws only when the object accepted the new position and scale.
        if (ok) invalidate();
        return ok;
    }

    @Override
    public void onLongClick(Object mCurrentObject, CustomTouch.PointInfo touchPoint) {
        // A listener must be set with setOnLongClickListener before a long click arrives, as the
        // field is used without a check.
        mListener.onClickListener(mCurrentObject, touchPoint);
    }

    public interface ClickListener {
        void onClickListener(Object mCurrentObject, CustomTouch.PointInfo touchPoint);
    }

    public void rearrange(int position, int newPosition, ImageObject currentObject) {
        mImages.remove(currentObject);
        mImages.add(newPosition, currentObject);
        // Renumbers as many entries as there are layers; moving index 0 to 2 in [A, B, C] gives
        // [B, C, A] with positions 0, 1, 2.
        for (int i = 0; i < getLayers().size(); i++) {
            ((ImageObject) mImages.get(i)).setPosition(i);
            getLayers().get(i).setPosition(i);
        }
        invalidate();
    }

    public void delete(ImageObject currentObject) {
        Log.e("View", "******delete********");
        mImages.remove(currentObject);
        Log.e("View", "removed from stickers also!");
        // The match uses the position stored on the object, so it must still agree with the layer
        // list when this runs.
        for (int i = 0; i < getLayers().size(); i++)
            if (getLayers().get(i).getPosition() == currentObject.getPosition()) {
                // Removes by index using the object's stored position; the renumbering below
                // keeps layer positions matching list indices.
                getLayers().remove(currentObject.getPosition());
                Log.e("View", "removed from layers also!");
            }
        for (int i = 0; i < getLayers().size(); i++) {
            ((ImageObject) mImages.get(i)).setPosition(i);
            getLayers().get(i).setPosition(i);
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return this.mbitmap;
    }

    /**
     * Returns the live list, so changes made by callers affect drawing and hit testing directly.
     */
    public ArrayList<Object> getImages() {
        return mImages;
    }

    public ArrayList<Layer> getLayers() {
        return mLayers;
    }

    /**
     * Replaces the layer list outright; rearrange and delete then renumber the entries of the list
     * passed in.
     */
    public void setLayers(ArrayList<Layer> mLayers) {
        this.mLayers = mLayers;
    }

    public int[] getSavedImageDimension() {
        // Needs a bitmap to have been set; after a draw these are the fitted dimensions.
        int dimension[] = {mbitmap.getWidth(), mbitmap.getHeight()};
        return dimension;
    }

    public int[] getViewDimension() {
        // Both values are 0 until the view has been laid out.
        int dimension[] = {this.getWidth(), this.getHeight()};
        return dimension;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bitmap is recycled and dropped here, so after detach getBitmap returns null and
        // onDraw draws no frame.
        if (null != mbitmap) {
            mbitmap.recycle();
            mbitmap = null;
        }
        // Only requests a garbage collection; the runtime decides when or whether it runs.
        System.gc();
        super.onDetachedFromWindow();
    }
}
