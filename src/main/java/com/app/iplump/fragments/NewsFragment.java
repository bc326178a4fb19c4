/*
 * Shows the feeds of one NewsCategory in a searchable grid and opens a NewsDetailFragment for a
 * tapped feed. onCreate resolves the category, saved state first then arguments, and throws if
 * none is found. onActivityCreated reuses cached feeds where possible: the in-memory GlobalData
 * lists for News, Jobs and Warnings, and the database copy for Reference when offline and recent
 * enough. Otherwise LoadFeeds fetches over HTTP when connected. A successful fetch refreshes the
 * matching cache, then binds a FeedAdapter that the search box filters.
 */
package com.app.iplump.fragments;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.iplump.MainActivity;
import com.app.iplump.R;
import com.app.iplump.adapters.FeedAdapter;
import com.app.iplump.data.Feed;
import com.app.iplump.database.DatabaseHelper;
import com.app.iplump.fragments.NewsCategoryFragment.NewsCategory;
import com.app.iplump.utils.GlobalData;
import com.app.iplump.utils.HTTPUtils;
import com.app.iplump.utils.Tag;
import com.app.iplump.utils.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A Fragment which holds News, Jobs, Reference etc. Depending upon passed news
 * category it fetches feeds
 */
public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * The Constant EXTRA_CATEGORY is key to pass and fetch info Category.
	 */
	public static final String EXTRA_CATEGORY = "category";

	private static final String tag = NewsFragment.class.getSimpleName();

	private NewsCategory mCategory = null;
	private GridView gridView = null;
	private ProgressBar progressBar = null;
	private TextView emptyText = null;
	private EditText txtSearch = null;
	/**
	 * Held so onDestroy can cancel a fetch still running.
	 */
	private LoadFeeds loadFeeds = null;
	/**
	 * Null until feeds are bound; the search watcher checks this before filtering.
	 */
	private FeedAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
		Log.d(tag, "onCreate");
		((ActionBarActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(EXTRA_CATEGORY)) {
				// valueOf throws IllegalArgumentException for a name that is not a NewsCategory
				// constant.
				mCategory = NewsCategory.valueOf(savedInstanceState
						.getString(EXTRA_CATEGORY));
			}
		} else if (getArguments() != null) {
			if (getArguments().containsKey(EXTRA_CATEGORY)) {
				mCategory = NewsCategory.valueOf(getArguments().getString(
						EXTRA_CATEGORY));
			}
		}

		// Failing here lets every later method use mCategory without a null check.
		if (mCategory == null) {
			throw new InvalidParameterException("News Category is not found");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.d(tag, "onCreateOptionmenu");
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d(tag, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// mCategory is non-null here because onCreate throws otherwise.
		outState.putString(EXTRA_CATEGORY, mCategory.name());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(tag, "New configuration= " + newConfig.orientation);

		if (getActivity() != null) {
			// Tablets only get 2 columns in portrait and 3 in landscape; phones keep the single
			// column set in onCreateView.
			if (!getResources().getBoolean(R.bool.isPhone) && gridView != null) {
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					gridView.setNumColumns(2);
				} else {
					gridView.setNumColumns(3);
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(tag, "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(tag, "onDestroy");
		if (loadFeeds != null) {
			// cancel(true) may interrupt the background request; onPostExecute also checks
			// isCancelled before touching views.
			loadFeeds.cancel(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_fragment, container, false);
		gridView = (GridView) view.findViewById(R.id.vGrid);
		gridView.setTextFilterEnabled(true);

		// Column count follows the same rule as onConfigurationChanged so the grid matches on
		// first display.
		boolean isPhone = getResources().getBoolean(R.bool.isPhone);
		if (isPhone) {
			gridView.setNumColumns(1);
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				gridView.setNumColumns(2);
			} else {
				gridView.setNumColumns(3);
			}
		}
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		emptyText = (TextView) view.findViewById(R.id.emptyText);
		view.findViewById(R.id.list_container).setVisibility(View.VISIBLE);
		txtSearch = (EditText) view.findViewById(R.id.txtSearch);
		txtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (mAdapter != null) {
					// Each keystroke refilters the current adapter; typing before feeds are loaded
					// has no effect.
					mAdapter.getFilter().filter(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView.setOnItemClickListener(this);
		ArrayList<Feed> mFeeds = null;
		// Reference is read from the database only when offline; when online it is always fetched
		// again.
		if (mCategory.equals(NewsCategory.Jobs)) {
			mFeeds = GlobalData.JOBS;
		} else if (mCategory.equals(NewsCategory.News)) {
			mFeeds = GlobalData.NEWS;
		} else if (mCategory.equals(NewsCategory.Warnings)) {
			mFeeds = GlobalData.WARNINGS;
		} else if (mCategory.equals(NewsCategory.Reference)
				&& !Utils.isInternetConnected(getActivity())) {
			long refreshDate = Utils.getPref(getActivity(),
					Tag.Pref.TAG_QUICKREF_REFRESH_DATE);
			// A stored date of 0 is treated as no saved copy. The comparison is inclusive, so a
			// copy exactly QUICKREF_REFRESH_IN_DAYS old is still used and one a day older is not.
			if (refreshDate != 0
					&& Utils.daysBetween(refreshDate, Calendar.getInstance()
							.getTimeInMillis()) <= GlobalData.QUICKREF_REFRESH_IN_DAYS) {
				DatabaseHelper mHelper = new DatabaseHelper(getActivity());
				mFeeds = mHelper.getQuickRefFeeds();
				// The helper is closed right after reading since the feeds are now held in memory.
				mHelper.close();
			}
		}

		// mFeeds stays null when the in-memory list was never loaded or the Reference copy is
		// missing or too old.
		if (mFeeds == null) {
			if (Utils.isInternetConnected(getActivity())) {
				loadFeeds = new LoadFeeds();
				loadFeeds.execute(mCategory);
			} else {
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.no_internet_msg),
						Toast.LENGTH_LONG).show();
			}
		} else {
			mAdapter = new FeedAdapter(getActivity(), mFeeds);
			gridView.setAdapter(mAdapter);
		}

		Log.d(tag, "onActivityCreated");
		// Reference gets an explicit title; other categories use their enum name.
		if (mCategory.equals(NewsCategory.Reference)) {
			((MainActivity) getActivity()).setActionBarTitle("Reference");
		} else {
			((MainActivity) getActivity()).setActionBarTitle(mCategory.name());
		}
	}

	/**
	 * The Class LoadFeeds loads feeds in background thread.
	 */
	private class LoadFeeds extends
			AsyncTask<NewsCategory, Feed, ArrayList<Feed>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the fetch, so the spinner is visible for the whole
			// download.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<Feed> doInBackground(NewsCategory... params) {
			String url = null;

			// Each category maps to one feed URL; HTTPUtils.doHTTPGetRequest produces the list of
			// Feed objects handed to onPostExecute.
			if (params[0].equals(NewsCategory.Jobs)) {
				url = "http://www.newsfeed.example/jobs/rss.aspx";
			} else if (params[0].equals(NewsCategory.News)) {
				url = "http://www.newsfeed.example/cgi-bin/absolutenm/rssmobile.asp";
			} else if (params[0].equals(NewsCategory.Warnings)) {
				url = "http://www.newsfeed.example/cgi-bin/absolutenm/rssmobile.asp?z=6";
			} else if (params[0].equals(NewsCategory.Reference)) {
				url = "http://www.newsfeed.example/cgi-bin/absolutenm/rss.asp?z=13";
			}

			return HTTPUtils.doHTTPGetRequest(getActivity(), url);
		}

		@Override
		protected void onPostExecute(ArrayList<Feed> result) {
			super.onPostExecute(result);
			// The spinner is hidden even for a cancelled or failed fetch.
			progressBar.setVisibility(View.GONE);
			// A null result or cancellation leaves the grid empty and the caches unchanged.
			if (!isCancelled() && result != null) {
				Log.d(tag, "Parsed feed count= " + result.size());
				if (mCategory.equals(NewsCategory.Jobs)) {
					GlobalData.JOBS = result;
				} else if (mCategory.equals(NewsCategory.News)) {
					GlobalData.NEWS = result;
				} else if (mCategory.equals(NewsCategory.Warnings)) {
					GlobalData.WARNINGS = result;
				} else if (mCategory.equals(NewsCategory.Reference)) {
					// For Reference the refresh time is stored, the table is dropped and
					// recreated, and the new feeds are saved, fully replacing the previous offline
					// copy.
					Utils.setPref(getActivity(),
							Tag.Pref.TAG_QUICKREF_REFRESH_DATE, Calendar
									.getInstance().getTimeInMillis());
					DatabaseHelper mHelper = new DatabaseHelper(getActivity());
					SQLiteDatabase db = mHelper.getWritableDatabase();
					mHelper.onDropTable(db);
					mHelper.onCreateTable(db);
					db.close();
					mHelper.saveQuickRefs(result);
					mHelper.close();
				}

				mAdapter = new FeedAdapter(getActivity(), result);
				gridView.setAdapter(mAdapter);

				// An empty feed list hides the grid and shows a message naming the category.
				if (result.size() == 0) {
					emptyText.setText(getString(R.string.no_feeds,
							mCategory.name()));
					emptyText.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> list, View v, int position, long id) {
		Bundle mBundle = new Bundle();
		// The tapped feed's link is what NewsDetailFragment requires; without it that fragment
		// throws in onCreate.
		mBundle.putString(NewsDetailFragment.EXTRA_LINK,
				((Feed) list.getItemAtPosition(position)).getLink());
		// Only Reference sets the flag, which keeps every navigation inside the detail WebView.
		if (mCategory.equals(NewsCategory.Reference)) {
			mBundle.putBoolean(NewsDetailFragment.EXTRA_IS_REFERENCE, true);
		}
		NewsDetailFragment mDetailFragment = new NewsDetailFragment();
		// The parent must be a BaseContainerFragment or the following cast throws
		// ClassCastException.
		mDetailFragment.setArguments(mBundle);
		((BaseContainerFragment) getParentFragment()).addFragment(
				mDetailFragment, true);
	}
}
