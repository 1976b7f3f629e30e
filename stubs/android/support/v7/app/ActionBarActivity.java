/*
 * Stand-in for the appcompat library's ActionBarActivity, which no registry here serves: the
 * support action bar is the platform action bar of the app's theme.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarActivity extends Activity {

	/**
	 * Returns the platform ActionBar; appcompat returns its own ActionBar type.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
