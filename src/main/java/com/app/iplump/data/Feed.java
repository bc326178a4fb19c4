/*
 * Mutable holder for one item's five text fields, with no checks or defaults: a field the source
 * never supplied stays null, as the parser tests expect for an item without a title or link.
 */
package com.app.iplump.data;

/**
 * One item of an RSS feed, filled by the parsers and by DatabaseHelper.
 */
public class Feed {

	private String title;
	private String description;
	private String guid;
	private String link;
	private String pubDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
