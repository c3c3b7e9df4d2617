/*
 * Mutable holder of ten text values for an account record. Each private field has one getter and
 * one setter that read or replace it directly, with no checks, conversion or link between fields.
 * Callers can fill it through the setters and read it back through the getters in any order.
 */
package com.alrodex.bean;

public class Account {
	/**
	 * Every field is a String that stays null until its setter runs, even those whose names
	 * suggest dates or amounts. No parsing or formatting happens here.
	 */
	private String bankname;
	private String debt_account;
	private String state;
	private String open_date;
	private String limit;
	private String return_way_code;
	private String amount;
	private String surplus;
	private String last_month;
	private String name;
	
	
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getDebt_account() {
		return debt_account;
	}
	public void setDebt_account(String debt_account) {
		this.debt_account = debt_account;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getOpen_date() {
		return open_date;
	}
	public void setOpen_date(String open_date) {
		this.open_date = open_date;
	}
	public String getLimit() {
		return limit;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	
	public String getReturn_way_code() {
		return return_way_code;
	}
	public void setReturn_way_code(String return_way_code) {
		this.return_way_code = return_way_code;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getSurplus() {
		return surplus;
	}
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}
	public String getLast_month() {
		return last_month;
	}
	public void setLast_month(String last_month) {
		this.last_month = last_month;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
	
}
