/*
 * Robolectric tests of the style chooser screen and the app's launch setup. The chooser helper
 * starts CoverChooserScreen through full setup with a "type" extra. The choose helper pages the
 * ViewPager, presses done and returns the intent the chooser started, and EditorTest reuses both
 * helpers to reach the editor. Each chooser test checks which preference index the choice stores
 * and which type reaches the next screen.
 */
package com.km.photomagazine.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.km.photomagazine.ApplicationController;
import com.km.photomagazine.R;
import com.km.photomagazine.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

	private final Context context = RuntimeEnvironment.getApplication();

	static CoverChooserScreen chooser(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverChooserScreen.class).putExtra("type", type);
		// setup() runs create, start and resume, so the pager and its adapter exist before a test
		// reads them.
		return Robolectric.buildActivity(CoverChooserScreen.class, intent).setup().get();
	}

	/** Pages to the given style, presses done and returns what that starts. */
	static Intent choose(CoverChooserScreen chooser, int index) {
		((ViewPager) chooser.findViewById(R.id.pager)).setCurrentItem(index);
		chooser.findViewById(R.id.done).performClick();
		// The done click must finish the chooser as well as start the next screen, or the test
		// fails here.
		assertTrue(chooser.isFinishing());
		return shadowOf(chooser).getNextStartedActivity();
	}

	@Test
	public void launcherOpensTheBookListAndTheAppHandsOutOneTracker() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(ViewPhotoBook.class.getName(), launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(ViewPhotoBook.class, launch).setup().get();
		ApplicationController app = (ApplicationController) screen.getApplication();
		// Two calls must return the very same tracker object, not a new one each time.
		assertSame(app.getTracker(), app.getTracker());
	}

	@Test
	public void coverChooserStoresTheShownCoverAndOpensTheEditorForACover() {
		CoverChooserScreen chooser = chooser("cover");
		assertEquals(4, ((ViewPager) chooser.findViewById(R.id.pager)).getAdapter().getCount());
		Intent next = choose(chooser, 2);
		assertEquals(2, PreferenceUtil.getCoverIndex(context));
		assertEquals(SetPhotoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("cover", next.getStringExtra("type"));
	}

	@Test
	public void pageChooserIsTitledAndOpensTheEditorForAPage() {
		CoverChooserScreen chooser = chooser("background");
		assertEquals(context.getString(R.string.choosepage), chooser.getActionBar().getTitle());
		Intent next = choose(chooser, 3);
		assertEquals(3, PreferenceUtil.getBackgroundIndex(context));
		// Robolectric gives each test fresh preferences, so a cover index still at 0 shows that
		// choosing a page leaves it untouched.
		assertEquals(0, PreferenceUtil.getCoverIndex(context));
		assertEquals("background", next.getStringExtra("type"));
	}
}
