/*
 * Seeds the info tab's stack with the category list on first creation.
 */
package com.app.iplump.fragments;

import android.os.Bundle;

import com.app.iplump.R;

/**
 * The info tab's stack, rooted at NewsCategoryFragment.
 */
public class FeedContainerFragment extends BaseContainerFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skipped when the frame is already restored, which keeps an open category or item.
		if (getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null)
			replaceFragment(new NewsCategoryFragment(), false);
	}
}
