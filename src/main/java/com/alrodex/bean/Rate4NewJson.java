/*
 * A mutable holder: years stays text, while the two rates are doubles that read 0.0 until set.
 */
package com.alrodex.bean;

/**
 * One yearly rate row: years is the loan term, rate the fund loan rate and shangye the commercial rate, both in percent a year.
 */
public class Rate4NewJson {
	private String id;
	private String years;
	/**
	 * Example: 3.25 a year becomes 3.25 / 100 / 12 ≈ 0.0027083 as a monthly fraction.
	 */
	private double rate;
	private double shangye;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getYears() {
		return years;
	}
	public void setYears(String years) {
		this.years = years;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public double getShangye() {
		return shangye;
	}
	public void setShangye(double shangye) {
		this.shangye = shangye;
	}
}
