/*
 * A mutable holder of four strings with plain accessors and no validation.
 */
package com.alrodex.bean;

/**
 * One business branch. point holds "latitude,longitude" and num the people waiting, both as text.
 */
public class PointInfo {
	private String address;
	private String districts;
	/**
	 * Kept as one string, so a reader must split on the comma and parse both halves itself.
	 */
	private String point;
	/**
	 * Stays text, so comparing waiting counts needs parsing first.
	 */
	private String num;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDistricts() {
		return districts;
	}
	public void setDistricts(String districts) {
		this.districts = districts;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
}
