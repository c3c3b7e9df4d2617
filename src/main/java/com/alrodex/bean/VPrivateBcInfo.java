/*
 * Holds the basic details of a personal account as eight strings, each with a getter and setter.
 * Every field is static, so all instances share one set of values: a setter called on any instance
 * changes what the getters of every other instance return.
 */
package com.alrodex.bean;

/**
 * 个人账户基本信息
 */
public class VPrivateBcInfo {
	/**
	 * Values are kept as raw strings with no parsing or format checks, including amounts and
	 * dates.
	 */
	private static String priAccount;//		:个人账号
	private static String name;//			:姓名
	private static String unitName;//		:所属单位
	private static String monthPay;//	:每月缴存
	private static String surplusDef;//		:上日余额
	private static String lastPayMonth;//	:最近缴存月
	private static String hjState;//			:户籍状态 
	private static String openDate;//			:开户日期 
	/**
	 * 个人账号
	 */
	public String getPriAccount() {
		return priAccount;
	}
	public void setPriAccount(String priAccount) {
		// Assigning through this still writes the static field, not a per-instance copy.
		this.priAccount = priAccount;
	}
	/**
	 * 姓名
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 所属单位
	 */
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	/**
	 * 每月缴存
	 */
	public String getMonthPay() {
		return monthPay;
	}
	public void setMonthPay(String monthPay) {
		this.monthPay = monthPay;
	}
	/**
	 * 上日余额
	 */
	public String getSurplusDef() {
		return surplusDef;
	}
	public void setSurplusDef(String surplusDef) {
		this.surplusDef = surplusDef;
	}
	/**
	 * 最近缴存月
	 */
	public String getLastPayMonth() {
		return lastPayMonth;
	}
	public void setLastPayMonth(String lastPayMonth) {
		this.lastPayMonth = lastPayMonth;
	}
	/**
	 * 户籍状态
	 */
	public String getHjState() {
		return hjState;
	}
	public void setHjState(String hjState) {
		this.hjState = hjState;
	}
	/**
	 * 开户日期
	 */
	public String getOpenDate() {
		return openDate;
	}
	public void setOpenDate(String openDate) {
		// Like every setter here, the last call from any instance wins.
		this.openDate = openDate;
	}

}
