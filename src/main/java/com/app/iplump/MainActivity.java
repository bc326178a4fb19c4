/*
 * Hosts a three-tab screen whose first two tabs hold container fragments and whose third holds the
 * about fragment, and keeps the action bar's up arrow in step with how deep the current container
 * is. initView must run after setContentView, since it finds the tab host in the inflated layout
 * and adds the tabs to it. Tab changes, back presses and the home item all reach the active
 * container through the fragment manager by the tab's tag, and back and home ask that container to
 * pop before deciding whether to finish.
 */
package com.app.iplump;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.app.iplump.fragments.AboutFragment;
import com.app.iplump.fragments.BaseContainerFragment;
import com.app.iplump.fragments.CalculatorContainerFragment;
import com.app.iplump.fragments.FeedContainerFragment;

public class MainActivity extends ActionBarActivity {

	private FragmentTabHost mTabHost;
	private final static String TAB_1_TAG = "tab_1";
	private final static String TAB_2_TAG = "tab_2";
	private final static String TAB_3_TAG = "tab_3";
	private final static String tag = MainActivity.class.getSimpleName();
	/**
	 * Icons by tab index; their order and count of three must match the addTab calls in initView,
	 * because the loop there indexes this array by child position.
	 */
	private int[] TAB_IMAGES = {R.drawable.icn_tab1,R.drawable.icn_tab2,R.drawable.icn_tab3};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "onCreate");
		setContentView(R.layout.activity_main);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(tag, "onSaveInstanceState");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(tag, "onDestroy");
	}
	
	/**
	 * Inflates tab_bg as the tab's indicator with zero width and weight w, so the tabs share the
	 * bar's width in proportion to their weights: 0.4, 0.3 and 0.3 give 40%, 30% and 30%.
	 */
	public TabHost.TabSpec setIndicator(Context ctx, TabHost.TabSpec spec, float w, int res) {
	    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, w);
	    View v = LayoutInflater.from(ctx).inflate(R.layout.tab_bg, null);
	    v.setBackgroundResource(res);
	    v.setLayoutParams(param);
	    return spec.setIndicator(v);
	}

	private void initView() {
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		//The Tab Content ID is from activity_main.xml.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		// FragmentTabHost uses each tab's tag as the tag of the fragment it adds, which is how the
		// listener and onBackPressed find the containers with findFragmentByTag.
		mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_1_TAG), 0.4f , R.drawable.tab1_selector), CalculatorContainerFragment.class, null);
		mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_2_TAG), 0.3f, R.drawable.tab2_selector), FeedContainerFragment.class, null);
		mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_3_TAG), 0.3f, R.drawable.tab3_selector), AboutFragment.class, null);
		
		// Runs after all tabs are added so every indicator exists; tab i gets TAB_IMAGES[i] on its
		// icn view.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++)
	    {
	        ImageView icn = (ImageView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.icn);
	        icn.setBackgroundResource(TAB_IMAGES[i]);
	    }
				
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				Log.d(tag, "{onTabChanged} tabId= " + tabId);
				int count = 0;

				if (tabId.equals(TAB_1_TAG)) {
					Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_1_TAG);
					// A null fragment leaves count at 0, so the up arrow is hidden.
					if(fragment != null)
					count = ((BaseContainerFragment)fragment).getChildCount();
				} else if (tabId.equals(TAB_2_TAG)) {
					Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_2_TAG);
					if(fragment != null)
					count = ((BaseContainerFragment)fragment).getChildCount();
				} else if (tabId.equals(TAB_3_TAG)) {
					count = 0;
				}

				Log.d(tag, "Child count= " + count);

				// if inside fragment, we need to show home as up
				if (count > 0) {
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				} else
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onBackPressed() {

		int count = 0;
		String currentTabTag = mTabHost.getCurrentTabTag();
		boolean popFragment = false;

		if (currentTabTag.equals(TAB_1_TAG)) {
			// Each branch casts without a null check, so the current tab's fragment must already
			// be added. popFragment's result decides below whether the activity finishes, and the
			// third tab leaves it false.
			popFragment = ((BaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_1_TAG)).popFragment();
			count = ((BaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_1_TAG)).getChildCount();
		} else if (currentTabTag.equals(TAB_2_TAG)) {
			count = ((BaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_2_TAG)).getChildCount();
			Log.d(tag, "Before count= " + count);
			popFragment = ((BaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_2_TAG)).popFragment();
			count = ((BaseContainerFragment) getSupportFragmentManager().findFragmentByTag(TAB_2_TAG)).getChildCount();
			Log.d(tag, "After count= " + count);
		} else if (currentTabTag.equals(TAB_3_TAG)) {
			count = 0;
		}

		// Finish when nothing was popped; otherwise show the up arrow only while more than one
		// child remains, e.g. count 2 after the pop shows it and count 1 hides it.
		Log.d(tag, "Child count= " + count);

		// if fragment is finishing or is on first fragment, we need to finish
		// activity
		if (!popFragment)
			this.finish();
		else if (count > 1)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		else
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	/**
	 * Any exception from the action bar is printed and ignored rather than thrown.
	 */
	public void setActionBarTitle(String title) {
		try {
			getSupportActionBar().setTitle(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow reuses the back logic, so it pops the container or finishes; super still
		// runs afterwards.
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only tab 2's container is told of configuration changes.
		Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
				TAB_2_TAG);
		if (mFragment != null) {
			mFragment.onConfigurationChanged(newConfig);
		}
	}

}
