/*
 * Stateless helpers over the default SharedPreferences, the connectivity service and MimeTypeMap;
 * the terms flag and the reference refresh date both live as longs in that one preference file.
 */
package com.app.iplump.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import java.util.concurrent.TimeUnit;

public class Utils {

	/**
	 * Returns the stored value, or 0 when none is stored under the key.
	 */
	public static long getPref(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
	}

	public static void setPref(Context context, String key, long value) {
		// commit writes synchronously, so the value is stored before the next screen reads it.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
	}

	public static boolean isInternetConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means no active network; the feed tests go offline by setting exactly
		// that.
		return info != null && info.isConnected();
	}

	/**
	 * Whole days from start to end, both in milliseconds.
	 */
	public static long daysBetween(long start, long end) {
		// Truncates toward zero: 31 days minus 1 ms gives 30.
		return TimeUnit.MILLISECONDS.toDays(end - start);
	}

	/**
	 * The mime type for the URL's file extension, or null when it has none or it is unknown.
	 */
	public static String getMimeType(String url) {
		// For a.mp3 the extension mp3 maps to audio/mpeg.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				MimeTypeMap.getFileExtensionFromUrl(url));
	}
}
