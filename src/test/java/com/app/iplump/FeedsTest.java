/*
 * Exercises the info tab end to end. One HTTP server for the class serves files under stubs/feeds
 * by URL path, and the proxy properties send the app's plain-http requests to it whatever host
 * they name; loadNews swaps in a one-off server for a custom feed. Each test clears the static
 * GlobalData lists and opens tab 1, so nothing fetched by an earlier test is reused. Fetched items
 * arrive later than the click, which is why load waits for the grid's adapter while open does not.
 */
package com.app.iplump;

import static com.app.iplump.Screens.idle;
import static com.app.iplump.Screens.tab;
import static com.app.iplump.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.iplump.data.Feed;
import com.app.iplump.database.DatabaseHelper;
import com.app.iplump.utils.GlobalData;
import com.app.iplump.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The info tab, with its feeds served by the stand-in in stubs/ through the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	/**
	 * Positions in the category list, in the order the list shows them.
	 */
	private static final int NEWS = 0, JOBS = 1, WARNINGS = 2, REFERENCE = 3;
	private static HttpServer server;
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which proxyTo reads back from the bound
		// address.
		server = FeedServer.start(Paths.get("stubs/feeds"), 0);
		proxyTo(server);
	}

	private static void proxyTo(HttpServer feeds) {
		// HttpURLConnection reads these for http URLs, so every feed request reaches the given
		// local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(feeds.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void openInfoTab() {
		// These lists are static and outlive the activity; MainActivityTest also seeds NEWS.
		GlobalData.NEWS = GlobalData.JOBS = GlobalData.WARNINGS = null;
		controller = Screens.startMain();
		activity = controller.get();
		tab(activity, 1);
	}

	private GridView open(int category) {
		// Clicks a category, which pushes the grid screen; the grid may still have no adapter.
		shadowOf((ListView) activity.findViewById(android.R.id.list)).performItemClick(category);
		idle();
		return (GridView) activity.findViewById(R.id.vGrid);
	}

	private GridView load(int category) throws InterruptedException {
		GridView grid = open(category);
		waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	private void back() {
		activity.onBackPressed();
		idle();
	}

	private void offline() {
		// A null active network makes Utils.isInternetConnected return false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void categoriesListAndOpenUnderTheirTitle() {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		String[] names = {"News", "Jobs", "Warnings", "Reference"};
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(list.getAdapter().getView(i, null, list), R.id.titleLable));
			open(i);
			assertEquals(names[i], activity.getSupportActionBar().getTitle());
			back();
		}
	}

	@Test
	public void feedsAreFetchedListedAndKeptForTheNextVisit() throws InterruptedException {
		GridView grid = load(NEWS);
		assertEquals(3, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("New oxygenator approved", text(row, R.id.title));
		// The desc view holds the publication date, not the description.
		assertEquals("Tue, 01 Dec 2026 09:00:00 GMT", text(row, R.id.desc));
		// One column on a phone-sized screen; the tablet test expects two and three.
		assertEquals(1, grid.getNumColumns());
		back();
		grid = load(WARNINGS);
		assertEquals("Recall of heater-cooler units", ((Feed) grid.getAdapter().getItem(0)).getTitle());
		back();
		offline();
		// Offline, News still lists three items from the list kept in GlobalData by the first
		// visit.
		grid = open(NEWS);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(3, GlobalData.NEWS.size());
	}

	@Test
	public void referenceIsSavedAndShownOffline() throws InterruptedException {
		load(REFERENCE);
		// Reference items are written to the database and the refresh time is stored in
		// milliseconds.
		assertEquals(3, new DatabaseHelper(activity).getQuickRefFeeds().size());
		assertTrue(System.currentTimeMillis() - Utils.getPref(activity, "quickRefRefreshDate") < 60000);
		back();
		offline();
		// Offline, the saved rows are shown instead.
		assertEquals("Heparin dosing guide", ((Feed) open(REFERENCE).getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void offlineWithoutFreshFeedsShowsTheToast() {
		offline();
		// No kept list and no network: the grid gets no adapter and the toast shows.
		assertNull(open(JOBS).getAdapter());
		assertEquals(activity.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
		back();
		ShadowToast.reset();
		// A refresh date 31 days back makes the saved row count as stale, so Reference also falls
		// back to the toast.
		Utils.setPref(activity, "quickRefRefreshDate", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31));
		new DatabaseHelper(activity).saveQuickRefs(oneFeed());
		assertNull(open(REFERENCE).getAdapter());
		assertEquals(activity.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
	}

	/** Loads the news category with rss served as its feed from a temporary folder. */
	private GridView loadNews(byte[] rss) throws Exception {
		Path folder = temp.newFolder().toPath();
		// The path News requests, so the proxied request finds this file whatever the host.
		Path feed = folder.resolve("cgi-bin/absolutenm/rssmobile.asp");
		Files.createDirectories(feed.getParent());
		Files.write(feed, rss);
		HttpServer news = FeedServer.start(folder, 0);
		proxyTo(news);
		try {
			return load(NEWS);
		} finally {
			// Restores the shared server even when load fails, and stops the one-off server only
			// after the fetch has finished.
			proxyTo(server);
			news.stop(0);
		}
	}

	@Test
	public void anEmptyFeedShowsNoFeeds() throws Exception {
		// rss(0) is a channel with no items.
		GridView grid = loadNews(ParsersTest.rss(0));
		TextView emptyText = (TextView) activity.findViewById(R.id.emptyText);
		assertEquals(activity.getString(R.string.no_feeds, "News"), emptyText.getText().toString());
		assertEquals(View.VISIBLE, emptyText.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void aFeedOfMoreThan100ItemsListsTheFirst100() throws Exception {
		GridView grid = loadNews(ParsersTest.rss(120));
		assertEquals(100, grid.getAdapter().getCount());
		// Kept items stop at the hundredth, so the last is T100.
		assertEquals("T100", ((Feed) grid.getAdapter().getItem(99)).getTitle());
	}

	@Test
	public void searchKeepsTitlesHoldingTheTextInAnyCase() throws InterruptedException {
		GridView grid = load(NEWS);
		EditText search = (EditText) activity.findViewById(R.id.txtSearch);
		search.setText("OXYGEN");
		// Matching ignores case and looks inside titles: OXYGEN matches New oxygenator approved;
		// the list updates after the text change, hence the waits on the count.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("New oxygenator approved", ((Feed) grid.getAdapter().getItem(0)).getTitle());
		search.setText("");
		waitFor(() -> grid.getAdapter().getCount() == 3);
	}

	@Test
	public void anItemOpensItsLinkAndOtherPagesAnotherApp() throws InterruptedException {
		load(NEWS).performItemClick(null, 0, 0);
		idle();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals("http://www.newsfeed.example/news/1.html", shadowOf(webView).getLastLoadedUrl());

		// Returning true keeps the page from loading the URL; the link goes to another app with
		// the type audio/mpeg matched to the .mp3 extension.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/a.mp3"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("audio/mpeg", view.getType());
		// With activity checking on, no app resolves the intent, so the second attempt shows the
		// dialog instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/a.mp3");
		assertEquals("Application not installed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	@Config(qualifiers = "sw600dp-port")
	public void tabletsShowTwoColumnsInPortraitAndThreeInLandscape() throws InterruptedException {
		GridView grid = load(NEWS);
		assertEquals(2, grid.getNumColumns());
		// Switches the orientation qualifier to landscape before the change is pushed.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		idle();
		assertEquals(3, grid.getNumColumns());
	}

	/**
	 * Shared with MainActivityTest; guid is left unset.
	 */
	static ArrayList<Feed> oneFeed() {
		Feed feed = new Feed();
		feed.setTitle("title");
		feed.setDescription("description");
		feed.setLink("link");
		feed.setPubDate("date");
		ArrayList<Feed> feeds = new ArrayList<Feed>();
		feeds.add(feed);
		return feeds;
	}

	@Test
	public void quickRefsComeBackFieldByFieldAndNullWhenNoneAreSaved() {
		DatabaseHelper helper = new DatabaseHelper(activity);
		// Null rather than an empty list when the table holds nothing.
		assertNull(helper.getQuickRefFeeds());
		helper.saveQuickRefs(oneFeed());
		Feed saved = helper.getQuickRefFeeds().get(0);
		assertEquals("title", saved.getTitle());
		assertEquals("description", saved.getDescription());
		assertEquals("link", saved.getLink());
		assertEquals("date", saved.getPubDate());
	}
}
