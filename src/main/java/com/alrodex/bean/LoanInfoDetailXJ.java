/*
 * Holds six text values per entry through getter and setter pairs, with no derived values.
 */
package com.alrodex.bean;

public class LoanInfoDetailXJ {
	/**
	 * JavaBeans naming leaves these upper-case names unchanged as property names.
	 */
	private String LOAN_DETAILS_DATE_STR;
	private String PRINCIPPAL;
	private String INTEREST;
	private String BUSINESS_TYPE_NAME;
	/**
	 * TOTAL is set on its own and is never computed from PRINCIPPAL and INTEREST here, so keeping
	 * it consistent with them is the caller's job.
	 */
	private String TOTAL;
	private String TIME_BALANCE;
	
	public String getLOAN_DETAILS_DATE_STR() {
		return LOAN_DETAILS_DATE_STR;
	}
	public void setLOAN_DETAILS_DATE_STR(String lOAN_DETAILS_DATE_STR) {
		LOAN_DETAILS_DATE_STR = lOAN_DETAILS_DATE_STR;
	}
	public String getPRINCIPPAL() {
		return PRINCIPPAL;
	}
	public void setPRINCIPPAL(String pRINCIPPAL) {
		PRINCIPPAL = pRINCIPPAL;
	}
	public String getINTEREST() {
		return INTEREST;
	}
	public void setINTEREST(String iNTEREST) {
		INTEREST = iNTEREST;
	}
	public String getBUSINESS_TYPE_NAME() {
		return BUSINESS_TYPE_NAME;
	}
	public void setBUSINESS_TYPE_NAME(String bUSINESS_TYPE_NAME) {
		BUSINESS_TYPE_NAME = bUSINESS_TYPE_NAME;
	}
	public String getTOTAL() {
		return TOTAL;
	}
	public void setTOTAL(String tOTAL) {
		TOTAL = tOTAL;
	}
	public String getTIME_BALANCE() {
		return TIME_BALANCE;
	}
	public void setTIME_BALANCE(String tIME_BALANCE) {
		TIME_BALANCE = tIME_BALANCE;
	}
}
