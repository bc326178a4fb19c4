/*
 * Reads RSS-style XML from a stream in one pass of pull events and collects up to 100 items as
 * Feed objects. Each START_TAG clears the shared text buffer, creates the list at a channel tag
 * and starts a new Feed at an item tag. TEXT events add to the buffer. END_TAG copies the buffer
 * into the current Feed's matching field, but only inside an item, and adds the Feed to the list
 * when the item closes. State lives on the instance, so a second parse call appends to the same
 * list, and getFeeds returns null if no channel tag was seen.
 */
package com.app.iplump.parsers;

import android.util.Xml;

import com.app.iplump.data.Feed;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class FeedParser {
	private static final String TAG = FeedParser.class.getSimpleName();

	private static final String TAG_CHANNEL = "channel";
	private static final String TAG_ITEM = "item";

	private static final String TAG_TITLE = "title";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_GUID = "guid";
	private static final String TAG_LINK = "link";
	private static final String TAG_PUBDATE = "pubDate";

	private static final int MAX_PARSE_ITEMS = 100;

	/**
	 * Holds only the text of the element that just closed, because every START_TAG clears it; for
	 * <title>News</title> it holds "News" when the title END_TAG arrives.
	 */
	private StringBuilder mSb = new StringBuilder();
	private Feed mFeed = null;
	private ArrayList<Feed> mFeeds = null;
	/**
	 * Keeps the channel-level title, link and similar tags from writing into a Feed; it is true
	 * only between an item's start and end tags.
	 */
	private boolean isItemTag = false;

	public FeedParser() {
	}

	public ArrayList<Feed> getFeeds() {
		return mFeeds;
	}

	public void parse(InputStream is) {
		XmlPullParser parser = Xml.newPullParser();
		String name;
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					name = parser.getName();

					mSb.delete(0, mSb.length());

					if (name.equals(TAG_CHANNEL)) {
						// Only the first channel creates the list, so later channels and later
						// parse calls add to it.
						if (mFeeds == null) {
							mFeeds = new ArrayList<Feed>();
						}
					}

					else if (name.equals(TAG_ITEM)) {
						mFeed = new Feed();
						isItemTag = true;
					}
					break;

				case XmlPullParser.END_TAG:
					name = parser.getName();

					if (name.equals(TAG_ITEM)) {
						mFeeds.add(mFeed);
						isItemTag = false;

						// The item that reaches the limit is already added, so with a fresh list
						// the 100th item is kept and return skips every remaining event.
						if (mFeeds.size() >= MAX_PARSE_ITEMS)
							return; // break abruptly, no further processing

					} else {
						if (name.equals(TAG_TITLE)) {
							if (isItemTag)
								mFeed.setTitle(mSb.toString());
						}

						else if (name.equals(TAG_DESCRIPTION)) {
							if (isItemTag)
								mFeed.setDescription(mSb.toString());
						}

						else if (name.equals(TAG_GUID)) {
							if (isItemTag)
								mFeed.setGuid(mSb.toString());
						}

						else if (name.equals(TAG_LINK)) {
							if (isItemTag)
								mFeed.setLink(mSb.toString());
						}

						else if (name.equals(TAG_PUBDATE)) {
							if (isItemTag)
								mFeed.setPubDate(mSb.toString());
						}
					}
					break;

				case XmlPullParser.TEXT:
					// One element's text can arrive as several TEXT events, so they are appended
					// rather than replacing the buffer.
					mSb.append(parser.getText());
					break;
				}
				eventType = parser.next();
			} // end of While

		} catch (Exception e1) {
			// Malformed XML or a read failure ends parsing here, and the items gathered so far
			// stay available.
			e1.printStackTrace();
		}
	}
}
