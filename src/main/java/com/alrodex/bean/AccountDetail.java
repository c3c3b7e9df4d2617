/*
 * Plain container for five text values, each stored by its setter and returned unchanged by its
 * getter.
 */
package com.alrodex.bean;

public class AccountDetail {
	private String BUSINESS_DATE;
	private String BUSINESS_TYPE_NAME;
	private String UNIT_NAME;
	private String BUSINESS_ACCRUAL;
	private String TIME_BALANCE;
	public String getBUSINESS_DATE() {
		return BUSINESS_DATE;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so this bare
	 * assignment reaches the field. Naming it exactly like the field would make the line assign
	 * the parameter to itself.
	 */
	public void setBUSINESS_DATE(String bUSINESS_DATE) {
		BUSINESS_DATE = bUSINESS_DATE;
	}
	public String getBUSINESS_TYPE_NAME() {
		return BUSINESS_TYPE_NAME;
	}
	public void setBUSINESS_TYPE_NAME(String bUSINESS_TYPE_NAME) {
		BUSINESS_TYPE_NAME = bUSINESS_TYPE_NAME;
	}
	public String getUNIT_NAME() {
		return UNIT_NAME;
	}
	public void setUNIT_NAME(String uNIT_NAME) {
		UNIT_NAME = uNIT_NAME;
	}
	public String getBUSINESS_ACCRUAL() {
		return BUSINESS_ACCRUAL;
	}
	public void setBUSINESS_ACCRUAL(String bUSINESS_ACCRUAL) {
		BUSINESS_ACCRUAL = bUSINESS_ACCRUAL;
	}
	public String getTIME_BALANCE() {
		return TIME_BALANCE;
	}
	public void setTIME_BALANCE(String tIME_BALANCE) {
		TIME_BALANCE = tIME_BALANCE;
	}
	
	
}
