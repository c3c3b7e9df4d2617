/*
 * A mutable holder of three strings with plain accessors; values are stored as given, with no URL
 * or id check.
 */
package com.alrodex.bean;

/**
 * One carousel image: img_url is the picture, content_url its link and id the article it opens.
 */
public class News_View {
	private String img_url;
	private String content_url;
	/**
	 * Text, so any numeric use needs parsing first.
	 */
	private String id;
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getContent_url() {
		return content_url;
	}
	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
