/*
 * Feeds the same generated RSS to both parsers: FeedParser reading a stream and FeedsHandler
 * driven by SAXHelper over bytes. Both cap at 100 items, but the SAX path ends by throwing
 * EndParsingException with the items kept, while FeedParser returns normally; both must take title
 * and link only from inside an item.
 */
package com.app.iplump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.app.iplump.data.Feed;
import com.app.iplump.parsers.FeedParser;
import com.app.iplump.parsers.FeedsHandler;
import com.app.iplump.parsers.SAXHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/** A channel of count items, numbered from 1. */
	static byte[] rss(int count) {
		// Item i holds Ti, Di, Gi, Li and Pi, so assertItem can check an item's position; rss(0)
		// is an empty channel.
		StringBuilder xml = new StringBuilder("<rss><channel>");
		for (int i = 1; i <= count; i++)
			xml.append("<item><title>T").append(i).append("</title><description>D").append(i)
					.append("</description><guid>G").append(i).append("</guid><link>L").append(i)
					.append("</link><pubDate>P").append(i).append("</pubDate></item>");
		return xml.append("</channel></rss>")
				.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static ArrayList<Feed> pull(byte[] xml) {
		FeedParser parser = new FeedParser();
		parser.parse(new ByteArrayInputStream(xml));
		return parser.getFeeds();
	}

	private static ArrayList<Feed> sax(byte[] xml) throws Exception {
		FeedsHandler handler = new FeedsHandler();
		SAXHelper.parse(xml, handler);
		return handler.getFeeds();
	}

	private static void assertItem(Feed feed, int i) {
		assertEquals("T" + i, feed.getTitle());
		assertEquals("D" + i, feed.getDescription());
		assertEquals("L" + i, feed.getLink());
		assertEquals("P" + i, feed.getPubDate());
	}

	@Test
	public void feedParserReadsTheChannelsItems() {
		ArrayList<Feed> feeds = pull(rss(2));
		assertEquals(2, feeds.size());
		assertItem(feeds.get(0), 1);
		assertItem(feeds.get(1), 2);
	}

	@Test
	public void saxParsingStopsAtTheHundredthItemAndKeepsThem() throws Exception {
		FeedsHandler handler = new FeedsHandler();
		try {
			SAXHelper.parse(rss(150), handler);
			// Reached only if the parse returns instead of throwing at the cap.
			fail("no EndParsingException");
		} catch (FeedsHandler.EndParsingException e) {
			assertEquals(100, handler.getFeeds().size());
			// The hundredth item is the last one kept, with all its fields.
			assertItem(handler.getFeeds().get(99), 100);
		}
	}

	@Test
	public void feedParserReadsNoItemPastTheHundredth() {
		ArrayList<Feed> feeds = pull(rss(101));
		assertEquals(100, feeds.size());
		assertItem(feeds.get(99), 100);
	}

	@Test
	public void channelTitlesAndLinksAreNotTakenForItems() throws Exception {
		// The first item has no title or link, so nulls there show the channel's C and c were not
		// carried in; the image's title and link after the items add no item.
		byte[] xml = "<rss><channel><title>C</title><link>c</link><item><description>D</description></item><item><title>T</title><link>L</link></item><image><title>I</title><link>i</link></image></channel></rss>"
				.getBytes(StandardCharsets.UTF_8);
		// Both parsers must give the same result.
		for (ArrayList<Feed> feeds : Arrays.asList(pull(xml), sax(xml))) {
			assertEquals(2, feeds.size());
			assertNull(feeds.get(0).getTitle());
			assertNull(feeds.get(0).getLink());
			assertEquals("T", feeds.get(1).getTitle());
			assertEquals("L", feeds.get(1).getLink());
		}
	}
}
