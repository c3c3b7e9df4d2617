/*
 * Carries nineteen text values, with one getter and one setter per field and nothing shared
 * between instances. No method computes, checks or converts anything, so every rule about formats
 * and units lives with the callers.
 */
package com.alrodex.bean;

public class LoanInfoBean {
	/**
	 * Names that start with two capitals keep their case under JavaBeans property naming, so
	 * bindings must use keys such as LOAN_PERSON_NAME exactly as written.
	 */
	private String LOAN_PERSON_NAME;
	private String CONTRACT_NUMBER;
	/**
	 * Fields whose names suggest amounts are still Strings. No rounding or arithmetic happens
	 * here, and callers must parse them before comparing or summing.
	 */
	private String LOAN_BALANCE;
	private String LOAN_FULL_AMOUNT;
	/**
	 * Fields with date-like names are also unparsed text, so their format is whatever the setter
	 * received.
	 */
	private String LOAN_START_DATE_STR;
	private String FIRST_REPAYMENT;
	private String DIVIDE_REPAYMENT;
	/**
	 * The spelling PRINCIPPAL is part of the accessor names getPRINCIPPAL and setPRINCIPPAL, and
	 * LoanInfoDetailXJ uses the same spelling.
	 */
	private String PRINCIPPAL;
	private String CURRENT_INTEREST;
	private String REPAYED_LOAN;
	private String REPAYED_INTEREST;
	private String GETBACK_INTEREST;
	/**
	 * Fields with counter-like names hold text too, so an empty or non-numeric value passes
	 * through unchanged.
	 */
	private String CONTINUOUS_OVERDUE;
	private String NUMBER_OF_OVERDUE;
	private String LOAN_ACCOUNT;
	private String BANK_NAME;
	private String RELEASE_YEAR;
	private String ALL_REPAY_OVERDUE;
	private String MAX_BUSINESS_DATE_STR;
	
	
	public String getLOAN_PERSON_NAME() {
		return LOAN_PERSON_NAME;
	}
	public void setLOAN_PERSON_NAME(String lOAN_PERSON_NAME) {
		// The parameter differs from the field only in the case of its first letter, which lets
		// the bare assignment reach the field. Renaming it to match the field would turn each such
		// setter into a self-assignment.
		LOAN_PERSON_NAME = lOAN_PERSON_NAME;
	}
	public String getCONTRACT_NUMBER() {
		return CONTRACT_NUMBER;
	}
	public void setCONTRACT_NUMBER(String cONTRACT_NUMBER) {
		CONTRACT_NUMBER = cONTRACT_NUMBER;
	}
	public String getLOAN_BALANCE() {
		return LOAN_BALANCE;
	}
	public void setLOAN_BALANCE(String lOAN_BALANCE) {
		LOAN_BALANCE = lOAN_BALANCE;
	}
	public String getLOAN_FULL_AMOUNT() {
		return LOAN_FULL_AMOUNT;
	}
	public void setLOAN_FULL_AMOUNT(String lOAN_FULL_AMOUNT) {
		LOAN_FULL_AMOUNT = lOAN_FULL_AMOUNT;
	}
	public String getLOAN_START_DATE_STR() {
		return LOAN_START_DATE_STR;
	}
	public void setLOAN_START_DATE_STR(String lOAN_START_DATE_STR) {
		LOAN_START_DATE_STR = lOAN_START_DATE_STR;
	}
	public String getFIRST_REPAYMENT() {
		return FIRST_REPAYMENT;
	}
	public void setFIRST_REPAYMENT(String fIRST_REPAYMENT) {
		FIRST_REPAYMENT = fIRST_REPAYMENT;
	}
	public String getDIVIDE_REPAYMENT() {
		return DIVIDE_REPAYMENT;
	}
	public void setDIVIDE_REPAYMENT(String dIVIDE_REPAYMENT) {
		DIVIDE_REPAYMENT = dIVIDE_REPAYMENT;
	}
	public String getPRINCIPPAL() {
		return PRINCIPPAL;
	}
	public void setPRINCIPPAL(String pRINCIPPAL) {
		PRINCIPPAL = pRINCIPPAL;
	}
	public String getCURRENT_INTEREST() {
		return CURRENT_INTEREST;
	}
	public void setCURRENT_INTEREST(String cURRENT_INTEREST) {
		CURRENT_INTEREST = cURRENT_INTEREST;
	}
	public String getREPAYED_LOAN() {
		return REPAYED_LOAN;
	}
	public void setREPAYED_LOAN(String rEPAYED_LOAN) {
		REPAYED_LOAN = rEPAYED_LOAN;
	}
	public String getREPAYED_INTEREST() {
		return REPAYED_INTEREST;
	}
	public void setREPAYED_INTEREST(String rEPAYED_INTEREST) {
		REPAYED_INTEREST = rEPAYED_INTEREST;
	}
	public String getGETBACK_INTEREST() {
		return GETBACK_INTEREST;
	}
	public void setGETBACK_INTEREST(String gETBACK_INTEREST) {
		GETBACK_INTEREST = gETBACK_INTEREST;
	}
	public String getCONTINUOUS_OVERDUE() {
		return CONTINUOUS_OVERDUE;
	}
	public void setCONTINUOUS_OVERDUE(String cONTINUOUS_OVERDUE) {
		CONTINUOUS_OVERDUE = cONTINUOUS_OVERDUE;
	}
	public String getNUMBER_OF_OVERDUE() {
		return NUMBER_OF_OVERDUE;
	}
	public void setNUMBER_OF_OVERDUE(String nUMBER_OF_OVERDUE) {
		NUMBER_OF_OVERDUE = nUMBER_OF_OVERDUE;
	}
	public String getLOAN_ACCOUNT() {
		return LOAN_ACCOUNT;
	}
	public void setLOAN_ACCOUNT(String lOAN_ACCOUNT) {
		LOAN_ACCOUNT = lOAN_ACCOUNT;
	}
	public String getBANK_NAME() {
		return BANK_NAME;
	}
	public void setBANK_NAME(String bANK_NAME) {
		BANK_NAME = bANK_NAME;
	}
	public String getRELEASE_YEAR() {
		return RELEASE_YEAR;
	}
	public void setRELEASE_YEAR(String rELEASE_YEAR) {
		RELEASE_YEAR = rELEASE_YEAR;
	}
	public String getALL_REPAY_OVERDUE() {
		return ALL_REPAY_OVERDUE;
	}
	public void setALL_REPAY_OVERDUE(String aLL_REPAY_OVERDUE) {
		ALL_REPAY_OVERDUE = aLL_REPAY_OVERDUE;
	}
	public String getMAX_BUSINESS_DATE_STR() {
		return MAX_BUSINESS_DATE_STR;
	}
	public void setMAX_BUSINESS_DATE_STR(String mAX_BUSINESS_DATE_STR) {
		MAX_BUSINESS_DATE_STR = mAX_BUSINESS_DATE_STR;
	}
	
	
}
