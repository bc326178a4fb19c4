/*
 * Single-screen about tab placed straight into the tab host, unlike the calculator and info tabs,
 * so Back there finishes the activity.
 */
package com.app.iplump.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.iplump.MainActivity;
import com.app.iplump.R;

/**
 * The about tab, which has no stack of its own.
 */
public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((MainActivity) getActivity()).setActionBarTitle("About");
		// False because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.about_fragment, container, false);
	}
}
