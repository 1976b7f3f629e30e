/*
 * Tests reading books end to end: books are written as page JPEGs on Robolectric's external
 * storage, one is opened through ViewPhotoBook's list, and the reader's page view is checked by
 * its centre pixel after clock advances and synthetic touches.
 */
package com.km.photomagazine.screen;

import static com.km.photomagazine.Pictures.assertColour;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.km.photomagazine.Pictures;
import com.km.photomagazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookTest {

	private final File books = new File(Environment.getExternalStorageDirectory(), "PhotoBookCreatorApp");
	private CurlPageview reader;
	private View pages;

	private void page(String book, String page, int colour) throws Exception {
		// Each page is a 60x100 solid JPEG at book/page/page.jpg, the layout Utils.saveImage
		// writes.
		Pictures.write(new File(books, book + "/" + page + "/" + page + ".jpg"), 60, 100, colour);
	}

	/** Opens the book at the given place of the start screen's list. */
	private void read(int position, int count) {
		ViewPhotoBook start = Robolectric.buildActivity(ViewPhotoBook.class).setup().get();
		ListView list = (ListView) start.findViewById(R.id.books);
		// Checks how many books the list shows before picking one.
		assertEquals(count, list.getCount());
		shadowOf(list).performItemClick(position);
		Intent next = shadowOf(start).getNextStartedActivity();
		reader = Robolectric.buildActivity(CurlPageview.class, next).setup().get();
		pages = reader.findViewById(R.id.dcgpagecurlPageCurlView1);
	}

	private void assertShows(int colour) {
		assertColour("page", colour, Pictures.draw(pages).getPixel(pages.getWidth() / 2, pages.getHeight() / 2));
	}

	private void waitSeconds(int seconds) {
		// Advances the paused main looper's clock, running any flip steps posted in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, pages.getHeight() / 2, 0));
	}

	@Test
	public void theChosenBookTurnsByItselfAndByADragAndStaysOnItsLastPage() throws Exception {
		page("Magazine1", "0", Color.RED);
		page("Magazine2", "0", Color.BLUE);
		page("Magazine2", "1", Color.GREEN);
		page("Magazine2", "2", Color.MAGENTA);
		// The list is sorted, so position 1 is Magazine2.
		read(1, 2);
		assertShows(Color.BLUE);
		// The test expects the reader to have turned one page by itself within six seconds.
		waitSeconds(6);
		assertShows(Color.GREEN);

		// Starts in the right half, as a drag needs, and lets go near the left edge, so the turn
		// is past half the width and runs on to the next page instead of falling back.
		touch(MotionEvent.ACTION_DOWN, pages.getWidth() - 2);
		touch(MotionEvent.ACTION_MOVE, pages.getWidth() / 3);
		touch(MotionEvent.ACTION_UP, 2);
		waitSeconds(1);
		assertShows(Color.MAGENTA);
		// On the last page no turn starts, so the page stays.
		waitSeconds(10);
		assertShows(Color.MAGENTA);

		reader.onBackPressed();
		assertEquals(ViewPhotoBook.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pagesShowInPageNumberOrder() throws Exception {
		// Folder "10" is written first; "9" must still come first, since shorter names sort before
		// longer ones.
		page("Magazine1", "10", Color.BLUE);
		page("Magazine1", "9", Color.RED);
		read(0, 1);
		assertShows(Color.RED);
		waitSeconds(6);
		assertShows(Color.BLUE);
	}

	@Test
	public void aBookWithoutPagesOpensAnEmptyView() throws Exception {
		// A book folder with no pages decodes no bitmap, so nothing is drawn.
		new File(books, "Magazine1").mkdirs();
		read(0, 1);
		waitSeconds(6);
		assertShows(Color.TRANSPARENT);
	}
}
