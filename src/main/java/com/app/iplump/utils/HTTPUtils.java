/*
 * Blocking fetch of one RSS feed: reads the whole response on the calling thread, then hands the
 * bytes to the SAX FeedsHandler.
 */
package com.app.iplump.utils;

import android.content.Context;

import com.app.iplump.data.Feed;
import com.app.iplump.parsers.FeedsHandler;
import com.app.iplump.parsers.SAXHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HTTPUtils {

	/**
	 * GETs the feed at url and parses it. Returns the parsed items, at most 100, or null when the
	 * request or the parse fails.
	 */
	public static ArrayList<Feed> doHTTPGetRequest(Context context, String url) {
		FeedsHandler handler = new FeedsHandler();
		// Stays null when the URL or openConnection throws, so finally has no connection to close.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			// The body is read to the end before parsing, so a 120-item feed is downloaded in full
			// though only 100 items are kept.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1;)
				body.write(buffer, 0, read);
			SAXHelper.parse(body.toByteArray(), handler);
		} catch (FeedsHandler.EndParsingException e) {
			// The handler stopped at its item cap; the items read so far stay.
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return handler.getFeeds();
	}
}
