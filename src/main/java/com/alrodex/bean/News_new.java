/*
 * A mutable holder for a news row; the fields are plain strings, and getters return null until
 * set.
 */
package com.alrodex.bean;

/**
 * One news list row; pubDate holds the yyyy-MM-dd part of the creation date.
 */
public class News_new {
	private String id;
	private String title;
	/**
	 * Stored as text; no date parsing happens here.
	 */
	private String pubDate;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
