/*
 * Seeds the calculator tab's stack with its form on first creation.
 */
package com.app.iplump.fragments;

import android.os.Bundle;

import com.app.iplump.R;

/**
 * The calculator tab's stack, rooted at CalculatorFragment.
 */
public class CalculatorContainerFragment extends BaseContainerFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored stack already fills the frame; replacing it would drop the restored screens.
		if (getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null)
			replaceFragment(new CalculatorFragment(), false);
	}
}
