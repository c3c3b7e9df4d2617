/*
 * A mutable holder: rate is a double and type an int, both 0 until set, while the String fields
 * read null.
 */
package com.alrodex.bean;

/**
 * One rate row of the older rate reply.
 */
public class Rate {
	private String id;
	/**
	 * Stays text even though it holds a limit, so numeric use needs parsing.
	 */
	private String max_limit;
	private String title;
	private double rate;
	/**
	 * Kept as a bare int, with no constants here naming its values.
	 */
	private int type;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMax_limit() {
		return max_limit;
	}
	public void setMax_limit(String max_limit) {
		this.max_limit = max_limit;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
