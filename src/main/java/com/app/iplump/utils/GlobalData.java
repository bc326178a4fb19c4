/*
 * Holds process-wide static Feed lists for three categories; each stays null until assigned.
 */
package com.app.iplump.utils;

import com.app.iplump.data.Feed;

import java.util.ArrayList;

public class GlobalData {
	public static ArrayList<Feed> JOBS;
	public static ArrayList<Feed> WARNINGS;
	public static ArrayList<Feed> NEWS;
	
	//For refreshing quick reference data
	public static final int QUICKREF_REFRESH_IN_DAYS = 30;
}
