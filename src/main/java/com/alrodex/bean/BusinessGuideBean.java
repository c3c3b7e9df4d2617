/*
 * A plain mutable holder with a getter and setter per field and no checks; all three values are
 * text, and unset fields read as null.
 */
package com.alrodex.bean;

/**
 * One business guide article of a column; createDate holds the yyyy-MM-dd part.
 */
public class BusinessGuideBean {
	private String id;
	private String title;
	private String createDate;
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
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
