/*
 * Holds seventeen text values, each with a getter and a setter that store and return the value as
 * given. Nothing links the fields to each other or to other beans. Consistency between values such
 * as PERSON_ACCOUNT and LOAN_ACCOUNT is left to the code that fills the bean.
 */
package com.alrodex.bean;

public class PersonalBasicInfo {
	/**
	 * JavaBeans naming keeps these upper-case names as the property names, so mappers and
	 * templates must refer to PERSON_ACCOUNT, CARDID and the others verbatim.
	 */
	private String PERSON_ACCOUNT;
	private String LOAN_ACCOUNT;
	private String PERSON_NAME;
	private String CARDID;
	private String UNIT_ACCOUNT;
	private String UNIT_NAME;
	/**
	 * Fields with balance, wage and payment names are Strings, so no arithmetic or rounding
	 * happens here. A caller that sums them must parse them first and handle null.
	 */
	private String ACCOUNT_BALANCE;
	private String CARDINAL_NUMBER;
	private String AVERAGE_WAGE;
	private String MONTHLY_PAYMENT;
	private String OPENING_DAY;
	/**
	 * Both rate fields are text as well, kept in whatever form the setter received.
	 */
	private String UNIT_PAYMENT_RATE;
	private String PAYMENT_OVER_RATE;
	private String BANK_NAME;
	private String WORKS_STATUS_NAME;
	private String SERVICE_LIMITS;
	/**
	 * This name has no _STR suffix, unlike MAX_BUSINESS_DATE_STR in LoanInfoBean, so the two
	 * classes expose different property names here.
	 */
	private String MAX_BUSINESS_DATE;

	public String getPERSON_ACCOUNT() {
		return PERSON_ACCOUNT;
	}

	public void setPERSON_ACCOUNT(String pERSON_ACCOUNT) {
		PERSON_ACCOUNT = pERSON_ACCOUNT;
	}

	public String getLOAN_ACCOUNT() {
		return LOAN_ACCOUNT;
	}

	public void setLOAN_ACCOUNT(String lOAN_ACCOUNT) {
		LOAN_ACCOUNT = lOAN_ACCOUNT;
	}

	public String getPERSON_NAME() {
		return PERSON_NAME;
	}

	public void setPERSON_NAME(String pERSON_NAME) {
		PERSON_NAME = pERSON_NAME;
	}

	public String getCARDID() {
		return CARDID;
	}

	public void setCARDID(String cARDID) {
		CARDID = cARDID;
	}

	public String getUNIT_ACCOUNT() {
		return UNIT_ACCOUNT;
	}

	public void setUNIT_ACCOUNT(String uNIT_ACCOUNT) {
		UNIT_ACCOUNT = uNIT_ACCOUNT;
	}

	public String getUNIT_NAME() {
		return UNIT_NAME;
	}

	public void setUNIT_NAME(String uNIT_NAME) {
		UNIT_NAME = uNIT_NAME;
	}

	public String getACCOUNT_BALANCE() {
		return ACCOUNT_BALANCE;
	}

	public void setACCOUNT_BALANCE(String aCCOUNT_BALANCE) {
		ACCOUNT_BALANCE = aCCOUNT_BALANCE;
	}

	public String getCARDINAL_NUMBER() {
		return CARDINAL_NUMBER;
	}

	public void setCARDINAL_NUMBER(String cARDINAL_NUMBER) {
		CARDINAL_NUMBER = cARDINAL_NUMBER;
	}

	public String getAVERAGE_WAGE() {
		return AVERAGE_WAGE;
	}

	public void setAVERAGE_WAGE(String aVERAGE_WAGE) {
		AVERAGE_WAGE = aVERAGE_WAGE;
	}

	public String getMONTHLY_PAYMENT() {
		return MONTHLY_PAYMENT;
	}

	public void setMONTHLY_PAYMENT(String mONTHLY_PAYMENT) {
		MONTHLY_PAYMENT = mONTHLY_PAYMENT;
	}

	public String getOPENING_DAY() {
		return OPENING_DAY;
	}

	public void setOPENING_DAY(String oPENING_DAY) {
		OPENING_DAY = oPENING_DAY;
	}

	public String getUNIT_PAYMENT_RATE() {
		return UNIT_PAYMENT_RATE;
	}

	public void setUNIT_PAYMENT_RATE(String uNIT_PAYMENT_RATE) {
		UNIT_PAYMENT_RATE = uNIT_PAYMENT_RATE;
	}

	public String getPAYMENT_OVER_RATE() {
		return PAYMENT_OVER_RATE;
	}

	public void setPAYMENT_OVER_RATE(String pAYMENT_OVER_RATE) {
		PAYMENT_OVER_RATE = pAYMENT_OVER_RATE;
	}

	public String getBANK_NAME() {
		return BANK_NAME;
	}

	public void setBANK_NAME(String bANK_NAME) {
		BANK_NAME = bANK_NAME;
	}

	public String getWORKS_STATUS_NAME() {
		return WORKS_STATUS_NAME;
	}

	public void setWORKS_STATUS_NAME(String wORKS_STATUS_NAME) {
		WORKS_STATUS_NAME = wORKS_STATUS_NAME;
	}

	public String getSERVICE_LIMITS() {
		return SERVICE_LIMITS;
	}

	public void setSERVICE_LIMITS(String sERVICE_LIMITS) {
		SERVICE_LIMITS = sERVICE_LIMITS;
	}

	public String getMAX_BUSINESS_DATE() {
		return MAX_BUSINESS_DATE;
	}

	/**
	 * As in every setter here, the lower-case first letter of the parameter is what keeps the
	 * assignment aimed at the field.
	 */
	public void setMAX_BUSINESS_DATE(String mAX_BUSINESS_DATE) {
		MAX_BUSINESS_DATE = mAX_BUSINESS_DATE;
	}



}
