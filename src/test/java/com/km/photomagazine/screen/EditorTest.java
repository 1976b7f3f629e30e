/*
 * Robolectric tests, drawn with native graphics, of the editor that places photos and text on a
 * chosen frame and saves pages into a book folder. Each test reaches the editor through
 * ChooserTest's helpers, then drives it with clicks, a faked picker result, a text dialog and
 * synthetic touches. It then reads back the drawn view or the files written under external
 * storage, with window mapping 480x800 design regions to view pixels.
 */
package com.km.photomagazine.screen;

import static com.km.photomagazine.Pictures.assertColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.km.photomagazine.Pictures;
import com.km.photomagazine.R;
import com.km.photomagazine.utils.ImageObject;
import com.km.photomagazine.utils.Layer;
import com.km.photomagazine.utils.TextObject;
import com.km.photomagazine.views.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/**
	 * PHOTO and COVER_2 are distinct colours, so a sampled pixel tells whether photo or frame is
	 * drawn there.
	 */
	private static final int PHOTO = Color.YELLOW;
	private static final int COVER_2 = Color.rgb(30, 150, 60);
	private final File books = new File(Environment.getExternalStorageDirectory(), "PhotoBookCreatorApp");
	private SetPhotoActivity editor;
	private StickerView view;

	@Before
	public void saveOnTheCallingThread() {
		// AsyncTask work then runs inline on the thread that executes it, so once save() has idled
		// the main looper the page file and toast already exist.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	private void open(Intent intent) {
		editor = Robolectric.buildActivity(SetPhotoActivity.class, intent).setup().get();
		view = (StickerView) editor.findViewById(R.id.sticker_view);
	}

	private void openCover2() {
		open(ChooserTest.choose(ChooserTest.chooser("cover"), 2));
	}

	/** A window of a frame drawn on 480x800, as fitted into the view. */
	private Rect window(int left, int top, int width, int height) {
		// The design is fit-centred, scaled by the smaller ratio and centred: a 960x800 view gives
		// s = min(2, 1) = 1, x = 240, y = 0, so window(38, 97, 409, 505) becomes Rect(278, 97,
		// 687, 602).
		float s = Math.min(view.getWidth() / 480f, view.getHeight() / 800f);
		float x = (view.getWidth() - 480 * s) / 2, y = (view.getHeight() - 800 * s) / 2;
		return new Rect(Math.round(x + left * s), Math.round(y + top * s), Math.round(x + (left + width) * s),
				Math.round(y + (top + height) * s));
	}

	/** The photo fills the window and the frame shows round it. */
	private void assertPhotoInWindow(Bitmap picture, Rect w) {
		// Samples stay about 3 px off each corner to skip rounded, blended edge pixels; right and
		// bottom are exclusive, so -4 and +3 mirror +3 and -4 on the other side.
		int[][] inside = { { w.left + 3, w.top + 3 }, { w.right - 4, w.bottom - 4 } };
		int[][] outside = { { w.left - 4, w.top - 4 }, { w.right + 3, w.bottom + 3 } };
		for (int[] p : inside)
			assertColour("inside", PHOTO, picture.getPixel(p[0], p[1]));
		for (int[] p : outside)
			assertColour("outside", COVER_2, picture.getPixel(p[0], p[1]));
	}

	private void pickPhoto() throws Exception {
		editor.findViewById(R.id.photo).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		File photo = Pictures.write(new File(editor.getCacheDir(), "photo.jpg"), 300, 200, PHOTO);
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	private void typeText(String text) {
		editor.findViewById(R.id.text).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the dialog's button posted to the main thread before the test reads the
		// view's objects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void save() {
		editor.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float... xy) {
		// xy holds x, y pairs, one per pointer, with pointer ids 0, 1, … by index; a trailing odd
		// value is ignored.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		long now = SystemClock.uptimeMillis();
		// Down and event time are both now; the remaining zeros and ones fill meta state, buttons,
		// precision, device, edge flags, source and flags.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void aPhotoFillsTheCoverWindowAndSavesAsPageZeroOfANewBook() throws Exception {
		openCover2();
		pickPhoto();
		Rect w = window(38, 97, 409, 505);
		assertPhotoInWindow(Pictures.draw(view), w);

		save();
		assertEquals("Saving Success", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(books, "Magazine1/0").listFiles();
		assertEquals(1, saved.length);
		Bitmap page = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved page has the view's size, so the window computed for the view applies to it
		// unchanged.
		assertEquals(view.getWidth(), page.getWidth());
		assertEquals(view.getHeight(), page.getHeight());
		assertPhotoInWindow(page, w);
	}

	@Test
	public void oneFingerDragsTwoScaleAndTurnALongPressRemoves() throws Exception {
		openCover2();
		pickPhoto();
		ImageObject photo = (ImageObject) view.getImages().get(0);
		float x = photo.getCenterX(), y = photo.getCenterY(), scale = photo.getScaleX();

		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 30, y - 20);
		touch(MotionEvent.ACTION_UP, x + 30, y - 20);
		assertEquals(x + 30, photo.getCenterX(), 0.01);
		assertEquals(y - 20, photo.getCenterY(), 0.01);

		// Fingers 40 px apart level, then 80 px apart upright: twice the size, a quarter turn.
		touch(MotionEvent.ACTION_DOWN, x + 10, y - 20);
		// Adds pointer index 1 as a second finger while the first stays down.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x + 10, y - 20, x + 50, y - 20);
		touch(MotionEvent.ACTION_MOVE, x + 30, y - 60, x + 30, y + 20);
		touch(MotionEvent.ACTION_UP, x + 30, y - 60);
		assertEquals(2 * scale, photo.getScaleX(), 0.001);
		assertEquals(Math.PI / 2, photo.getAngle(), 0.001);
		// Both finger pairs share the midpoint (x + 30, y - 20), so the turn and scale leave the
		// centre where the drag put it.
		assertEquals(x + 30, photo.getCenterX(), 0.01);

		touch(MotionEvent.ACTION_DOWN, x + 30, y - 20);
		// Holding one finger still for a second passes the long-press time, and a long press over
		// the photo removes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(view.getImages().isEmpty());
	}

	@Test
	public void eachDeleteRemovesTheObjectsOwnLayer() {
		openCover2();
		ArrayList<Layer> layers = new ArrayList<Layer>();
		ImageObject[] objects = new ImageObject[3];
		for (int i = 0; i < 3; i++) {
			objects[i] = new ImageObject(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			objects[i].setPosition(i);
			view.getImages().add(objects[i]);
			layers.add(new Layer());
			layers.get(i).setPosition(i);
		}
		view.setLayers(layers);
		Layer middle = layers.get(1);
		// After the first delete only two layers remain, so the second delete must still find the
		// layer at position 2 rather than going by list index.
		view.delete(objects[0]);
		view.delete(objects[2]);
		assertEquals(Arrays.asList(middle), view.getLayers());
	}

	@Test
	public void aViewAttachedAgainStillDraws() throws Exception {
		openCover2();
		pickPhoto();
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.removeView(view);
		// Detaching and re-attaching runs the view's window callbacks again, and the centre pixel
		// must still show the photo.
		parent.addView(view);
		assertColour("photo", PHOTO, Pictures.draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2));
	}

	@Test
	public void nextPageWithATextSavesPageOneOfTheSameBook() {
		openCover2();
		save();
		editor.findViewById(R.id.next_page).performClick();
		open(ChooserTest.choose(ChooserTest.chooser(shadowOf(editor).getNextStartedActivity().getStringExtra("type")), 1));

		typeText("");
		assertTrue(view.getImages().isEmpty());
		typeText("Summer");
		TextObject text = (TextObject) view.getImages().get(0);
		// The text must land at the centre of page style 1's window, within a pixel.
		Rect w = window(6, 8, 470, 314);
		assertEquals(w.exactCenterX(), text.getCenterX(), 1);
		assertEquals(w.exactCenterY(), text.getCenterY(), 1);
		save();
		assertEquals(1, new File(books, "Magazine1/1").listFiles().length);
		// Page 0 still holds one file, so the next page went into the same book folder, not a new
		// one.
		assertEquals(1, new File(books, "Magazine1/0").listFiles().length);
	}

	@Test
	public void aFolderThatCanNotBeMadeFailsTheSave() throws Exception {
		// A plain file at the book folder's path keeps that directory from being made.
		Pictures.write(new File(books, "Magazine1"), 1, 1, PHOTO);
		openCover2();
		save();
		assertEquals("Saving Failed", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(books, "Magazine1/0").exists());
	}
}
