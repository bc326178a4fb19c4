/*
 * Builds the same list of up to 100 Feed items as the pull parser, but through SAX callbacks.
 * startElement clears the buffer and creates the list or the current Feed, characters adds text,
 * and endElement moves that text into the Feed's fields inside an item and stores the Feed when
 * the item closes. Tags are matched on localName, so the parser must be namespace-aware. Reaching
 * the limit throws EndParsingException out of the parse call, and the caller reads getFeeds
 * afterwards.
 */
package com.app.iplump.parsers;

import android.util.Log;

import com.app.iplump.data.Feed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class FeedsHandler extends DefaultHandler {

	public interface OnFeedParse {
		void updateUi(Feed feed);
	}

	private static final String TAG = FeedsHandler.class.getSimpleName();

	private static final String TAG_CHANNEL = "channel";
	private static final String TAG_ITEM = "item";

	private static final String TAG_TITLE = "title";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_GUID = "guid";
	private static final String TAG_LINK = "link";
	private static final String TAG_PUBDATE = "pubDate";

	private static final int MAX_PARSE_ITEMS = 100;

	/**
	 * Cleared at each element start, so at an end tag it holds only the text of the innermost
	 * element.
	 */
	private StringBuilder mSb = new StringBuilder();
	private Feed mFeed = null;
	private ArrayList<Feed> mFeeds = null;
	private boolean isItemTag = false;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		mSb.delete(0, mSb.length());

		if (localName.equals(TAG_CHANNEL)) {
			if (mFeeds == null) {
				mFeeds = new ArrayList<Feed>();
			}
		}

		else if (localName.equals(TAG_ITEM)) {
			mFeed = new Feed();
			isItemTag = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// SAX may split one element's text across several characters calls, so the chunks are
		// appended.
		mSb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equals(TAG_ITEM)) {
			mFeeds.add(mFeed);
			isItemTag = false;
			
			// This exception unwinds the whole parse, and the list keeps the items added up to and
			// including this one.
			if (mFeeds.size() >= MAX_PARSE_ITEMS)
				throw new EndParsingException();// throw exception to end parsing

		} else {
			if (localName.equals(TAG_TITLE)) {
				if (isItemTag)
					mFeed.setTitle(mSb.toString());
			}

			else if (localName.equals(TAG_DESCRIPTION)) {
				if (isItemTag)
					mFeed.setDescription(mSb.toString());
			}

			else if (localName.equals(TAG_GUID)) {
				if (isItemTag)
					mFeed.setGuid(mSb.toString());
			}

			else if (localName.equals(TAG_LINK)) {
				if (isItemTag)
					mFeed.setLink(mSb.toString());
			}

			else if (localName.equals(TAG_PUBDATE)) {
				if (isItemTag)
					mFeed.setPubDate(mSb.toString());
			}
		}
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		super.warning(e);

		// DefaultHandler's warning and error do nothing, so after logging here parsing goes on.
		Log.e(TAG, "Warning: ");
		printInfo(e);
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		super.error(e);

		Log.e(TAG, "Error: ");
		printInfo(e);
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		Log.e(TAG, "Fatal error: ");
		printInfo(e);

		// DefaultHandler.fatalError rethrows the exception, so the details are logged before it is
		// called and the parse stops.
		super.fatalError(e);
	}

	private void printInfo(SAXParseException e) {
		Log.e(TAG, "Public ID: " + e.getPublicId());
		Log.e(TAG, "System ID: " + e.getSystemId());
		Log.e(TAG, "Line number: " + e.getLineNumber());
		Log.e(TAG, "Column number: " + e.getColumnNumber());
		Log.e(TAG, "Message: " + e.getMessage());
	}

	public ArrayList<Feed> getFeeds() {
		return mFeeds;
	}

	/**
	 * Its own SAXException subtype, so callers can tell the deliberate stop at the item limit
	 * apart from real parse errors.
	 */
	public class EndParsingException extends SAXException {

	}
}
