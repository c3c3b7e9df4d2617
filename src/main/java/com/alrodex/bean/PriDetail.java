/*
 * A mutable holder with plain accessors; every field reads null until its setter runs.
 */
package com.alrodex.bean;

/**
 * One housing fund detail row. Holds text only; time is kept as given (yyyy-MM-dd after StringUtil.getDate).
 */
public class PriDetail {
	private String time;
	/**
	 * The amount is kept as text, so sums or comparisons need parsing first.
	 */
	private String surplusdefhp;
	private String summary;
	/**
	 * Stored as given, with no trimming or check.
	 */
	private String unitname;
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getSurplusdefhp() {
		return surplusdefhp;
	}
	public void setSurplusdefhp(String surplusdefhp) {
		this.surplusdefhp = surplusdefhp;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getUnitname() {
		return unitname;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
}
