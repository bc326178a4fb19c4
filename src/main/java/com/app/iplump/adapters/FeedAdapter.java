/*
 * Shows feed items as rows of an HTML-rendered title and the publish date, and filters them by
 * title text. mFeeds holds the full list and mTempFeeds the list on screen, which the count, item
 * and view calls read; a filter builds a new list from mFeeds, then swaps it into mTempFeeds and
 * refreshes.
 */
package com.app.iplump.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.app.iplump.R;
import com.app.iplump.data.Feed;

import java.util.ArrayList;

public class FeedAdapter extends BaseAdapter implements Filterable {

	private ArrayList<Feed> mFeeds = null;
	private ArrayList<Feed> mTempFeeds = null;
	private LayoutInflater inflater = null;

	public FeedAdapter(Context c, ArrayList<Feed> feeds) {
		mFeeds = feeds;
		// The displayed list starts as a copy holding every feed.
		mTempFeeds = new ArrayList<Feed>(mFeeds);
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return mTempFeeds.size();
	}

	@Override
	public Object getItem(int position) {
		return mTempFeeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the filtered list, so they change whenever the filter does.
		return position;
	}

	// Class for saving ui references
	private class ViewHolder {
		TextView tvTitle;
		TextView tvDesc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_row, null);
			mHolder = new ViewHolder();
			convertView.setTag(mHolder);
			mHolder.tvDesc = (TextView) convertView.findViewById(R.id.desc);
			mHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
		} else
			mHolder = (ViewHolder) convertView.getTag();

		// Titles are parsed as HTML, so tags and entities in a feed title are rendered rather than
		// shown raw.
		mHolder.tvTitle.setText(Html.fromHtml(mTempFeeds.get(position).getTitle()));
		mHolder.tvDesc.setText(mTempFeeds.get(position).getPubDate());

		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Runs after performFiltering and replaces the displayed list with its result.
				mTempFeeds = (ArrayList<Feed>) results.values; // has the
																// filtered
																// values
				notifyDataSetChanged(); // notifies the data with new filtered
										// values

			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				ArrayList<Feed> FilteredArrList = new ArrayList<Feed>();

				if (mFeeds == null)
					mFeeds = new ArrayList<Feed>(mTempFeeds);

				if (constraint == null || constraint.length() == 0) {

					results.count = mFeeds.size();
					results.values = mFeeds;
				} else {
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < mFeeds.size(); i++) {
						Feed data = mFeeds.get(i);
						if (data.getTitle().toLowerCase()
								.contains(constraint.toString()))
							FilteredArrList.add(data);
					}

					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}

				return results; // Filter Results
			}
		};
	}
}
