/*
 * Shows the four NewsCategory values as a list and, on tap, opens a NewsFragment for the chosen
 * category inside the parent container. The category list is built in onCreate, the ListView is
 * bound in onCreateView, and the adapter is attached in onActivityCreated, which needs both. The
 * chosen category travels to NewsFragment as its enum name string under
 * NewsFragment.EXTRA_CATEGORY.
 */
package com.app.iplump.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.iplump.MainActivity;
import com.app.iplump.R;
import com.app.iplump.adapters.CategoryAdapter;

import java.util.ArrayList;

/**
 * The Class NewsCategoryFragment shows different category types like News,
 * Jobs etc.
 */
public class NewsCategoryFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private static final String tag = NewsCategoryFragment.class
			.getSimpleName();

	private ListView mListView = null;
	/** The categories list contains enum type object for different categories */
	private ArrayList<NewsCategory> categories = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "onCreate");
		Log.d(tag, "Orientation= " + getResources().getConfiguration().orientation);
		// The order of these adds is the order the rows appear in the list.
		categories = new ArrayList<NewsCategory>();
		categories.add(NewsCategory.News);
		categories.add(NewsCategory.Jobs);
		categories.add(NewsCategory.Warnings);
		categories.add(NewsCategory.Reference);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((MainActivity) getActivity()).setActionBarTitle("Info");
		View view = inflater.inflate(R.layout.news_category_fragment,
				container, false);
		// The layout must contain a ListView with the platform id android.R.id.list or this lookup
		// returns null.
		mListView = (ListView) view.findViewById(android.R.id.list);
		mListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(tag, "onActivityCreated");
		CategoryAdapter mAdapter = new CategoryAdapter(getActivity(), categories);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Constant names double as the string key passed between fragments and as the action bar title
	 * in NewsFragment, so renaming one changes both.
	 */
	public enum NewsCategory {
		News, Jobs, Warnings, Reference
	};

	@Override
	public void onItemClick(AdapterView<?> list, View v, int position, long id) {
		Bundle mBundle = new Bundle();
		// name() yields strings such as "Jobs", which NewsFragment turns back into the enum with
		// valueOf.
		mBundle.putString(NewsFragment.EXTRA_CATEGORY, ((NewsCategory) list.getItemAtPosition(position)).name());

		 // The parent fragment must be a BaseContainerFragment, otherwise the cast in the next
		 // statement throws ClassCastException.
		 NewsFragment mNewsFragment = new NewsFragment();
		 mNewsFragment.setArguments(mBundle);
		 ((BaseContainerFragment) getParentFragment())
		 .replaceFragment(mNewsFragment, true);
	}
}
