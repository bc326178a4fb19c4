/*
 * Checks MainActivity's tab host and navigation: three weighted tabs with icons, a separate stack
 * per tab, the Up arrow shown only while the current tab has screens above its root, and Back or
 * Up popping that stack before finishing the activity at a root. The last test covers
 * MyProgressDialog on a plain activity.
 */
package com.app.iplump;

import static com.app.iplump.Screens.idle;
import static com.app.iplump.Screens.tab;
import static com.app.iplump.Screens.upShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabWidget;
import android.widget.TextView;

import com.app.iplump.utils.GlobalData;
import com.app.iplump.utils.MyProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void tabsKeepTheirOwnStacksAndBackOrUpPopsThem() {
		MainActivity activity = Screens.startMain().get();
		TabWidget tabs = ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget();
		// The first tab takes 0.4 of the width, the other two 0.3 each.
		float[] weights = {0.4f, 0.3f, 0.3f};
		int[] icons = {R.drawable.icn_tab1, R.drawable.icn_tab2, R.drawable.icn_tab3};
		assertEquals(3, tabs.getTabCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(weights[i], ((LinearLayout.LayoutParams) tabs.getChildTabViewAt(i).getLayoutParams()).weight, 0);
			assertEquals(icons[i], shadowOf(tabs.getChildTabViewAt(i).findViewById(R.id.icn).getBackground()).getCreatedFromResId());
		}
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));

		// Results are pushed onto the calculator stack, one entry above its root.
		CalculatorTest.calculate(activity, "40", "40", "170", "70", "1500");
		assertNotNull(activity.findViewById(R.id.tvBsa));
		assertTrue(upShown(activity));
		// Switching tabs re-evaluates Up from the newly shown tab's stack; the calculator's
		// results survive the trip.
		tab(activity, 1);
		assertNotNull(activity.findViewById(android.R.id.list));
		assertFalse(upShown(activity));
		tab(activity, 0);
		assertNotNull(activity.findViewById(R.id.tvBsa));
		assertTrue(upShown(activity));

		// The home item pops like Back; one entry was there, so the activity stays.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		idle();
		assertNull(activity.findViewById(R.id.tvBsa));
		assertNotNull(activity.findViewById(R.id.btnCalculate));
		assertFalse(upShown(activity));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// At the root nothing is left to pop, so Back finishes.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFromAFeedItemKeepsTheUpArrowUntilTheCategoryList() {
		// A preset News list lets the grid fill without any request.
		GlobalData.NEWS = FeedsTest.oneFeed();
		MainActivity activity = Screens.startMain().get();
		tab(activity, 1);
		ListView categories = (ListView) activity.findViewById(android.R.id.list);
		shadowOf(categories).performItemClick(0);
		idle();
		// The calculator root has no Up, while the info tab keeps its opened category.
		tab(activity, 0);
		assertFalse(upShown(activity));
		tab(activity, 1);
		assertTrue(upShown(activity));
		((GridView) activity.findViewById(R.id.vGrid)).performItemClick(null, 0, 0);
		idle();
		assertNotNull(activity.findViewById(R.id.webview));

		// Back leaves the web page; the grid is still above the list, so Up stays.
		activity.onBackPressed();
		idle();
		assertNull(activity.findViewById(R.id.webview));
		assertTrue(upShown(activity));
		// Back again returns to the list, the info tab's root.
		activity.onBackPressed();
		idle();
		assertNotNull(activity.findViewById(android.R.id.list));
		assertFalse(upShown(activity));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Resets the static so later tests fetch for themselves.
		GlobalData.NEWS = null;
	}

	@Test
	public void aboutTabShowsAndBackFinishesThere() {
		MainActivity activity = Screens.startMain().get();
		tab(activity, 2);
		assertEquals("About", activity.getSupportActionBar().getTitle());
		// The about layout's root view is a TextView placed straight into realtabcontent.
		TextView about = (TextView) ((ViewGroup) activity.findViewById(R.id.realtabcontent)).getChildAt(0);
		assertEquals(activity.getString(R.string.about), about.getText().toString());
		activity.onBackPressed();
		// The about tab has no stack, so the first Back finishes.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void progressDialogShowsATitleLessProgressBar() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new MyProgressDialog(activity).show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ProgressBar);
		// No title view: the dialog shows only the progress bar.
		assertNull(dialog.findViewById(android.R.id.title));
	}
}
