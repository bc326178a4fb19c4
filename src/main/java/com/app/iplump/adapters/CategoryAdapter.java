/*
 * Lists news categories as rows that show each category's name over a black background that fades
 * toward the bottom of the list.
 */
package com.app.iplump.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.iplump.R;
import com.app.iplump.fragments.NewsCategoryFragment;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	/**
	 * Held by reference exactly as the caller passed it.
	 */
	ArrayList<NewsCategoryFragment.NewsCategory> mCategories = null;

	public CategoryAdapter(Context c, ArrayList<NewsCategoryFragment.NewsCategory> categories) {
		mCategories = categories;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return mCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The enum ordinal serves as a stable id for each category.
		return mCategories.get(position).ordinal();
	}

	private class ViewHolder {
		TextView mTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Recycled rows reuse the holder stored in their tag, skipping findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.category_row, null);
			mHolder = new ViewHolder();
			mHolder.mTextView = (TextView) convertView
					.findViewById(R.id.titleLable);
			convertView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) convertView.getTag();
		
		// Reference is shown with fixed text; every other category shows its enum name as is.
		if(mCategories.get(position).equals(NewsCategoryFragment.NewsCategory.Reference))
			mHolder.mTextView.setText("Reference");
		else
			mHolder.mTextView.setText(mCategories.get(position).name());
		// Alpha falls as position rises: (0.8 - position/9) * 255 gives 204 at row 0, 175 at row 1
		// and 119 at row 3.
		convertView.setBackgroundColor(Color.argb(((int)((0.8f - (position/9f))*255)), 00, 00, 00));
		return convertView;
	}
}
