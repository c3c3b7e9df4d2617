/*
 * Stores eight text values in static fields behind instance getters and setters, so every instance
 * of the class sees and changes one shared set of values.
 */
package com.alrodex.bean;

public class VPrivateBasicInfo {
	/**
	 * Because the fields are static, a new instance resets nothing. Its getters return whatever
	 * the last setter call on any instance stored, or null if none ran.
	 */
	private static String priAccount;
	private static String name;
	private static String unitName;
	private static String monthPay;
	private static String surplusDef;
	private static String lastPayMonth;
	private static String hjState;
	private static String openDate;
	public String getPriAccount() {
		return priAccount;
	}
	public void setPriAccount(String priAccount) {
		// The assignment goes through the class name because the field is static and belongs to no
		// single instance.
		VPrivateBasicInfo.priAccount = priAccount;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		VPrivateBasicInfo.name = name;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		VPrivateBasicInfo.unitName = unitName;
	}
	public String getMonthPay() {
		return monthPay;
	}
	public void setMonthPay(String monthPay) {
		VPrivateBasicInfo.monthPay = monthPay;
	}
	public String getSurplusDef() {
		return surplusDef;
	}
	public void setSurplusDef(String surplusDef) {
		VPrivateBasicInfo.surplusDef = surplusDef;
	}
	public String getLastPayMonth() {
		return lastPayMonth;
	}
	public void setLastPayMonth(String lastPayMonth) {
		VPrivateBasicInfo.lastPayMonth = lastPayMonth;
	}
	public String getHjState() {
		return hjState;
	}
	public void setHjState(String hjState) {
		VPrivateBasicInfo.hjState = hjState;
	}
	public String getOpenDate() {
		return openDate;
	}
	public void setOpenDate(String openDate) {
		VPrivateBasicInfo.openDate = openDate;
	}
	
}
