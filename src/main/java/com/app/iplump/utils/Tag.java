/*
 * Holds string key constants, grouped in the nested Pref class.
 */
package com.app.iplump.utils;

public class Tag {
	
	public static class Pref {
		public static final String Tag_Terms = "termsAccepted";
		public static final String TAG_QUICKREF_REFRESH_DATE = "quickRefRefreshDate";
	}
}
