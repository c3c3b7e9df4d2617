/*
 * Serializable base holding eight text values, with one getter and one setter per field.
 * RepaymentDj and RepaymentDx extend it, each adding a monthsPay field of a different type.
 */
package com.alrodex.bean;

import java.io.Serializable;

public class Repayment implements Serializable{
	
	/**
	 * The fixed version number keeps serialized instances readable across field additions or
	 * removals, and missing fields are read back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All values are Strings, including those whose names suggest rates and totals. No figure is
	 * computed from another here.
	 */
	private String housePrice;
	private String firstPay;
	private String loanTotal;
	private String months;
	private String pfcRate;
	private String comRate;
	private String totalPay;
	private String interest;
	
	public String getHousePrice() {
		return housePrice;
	}
	public void setHousePrice(String housePrice) {
		this.housePrice = housePrice;
	}
	public String getFirstPay() {
		return firstPay;
	}
	public void setFirstPay(String firstPay) {
		this.firstPay = firstPay;
	}
	public String getLoanTotal() {
		return loanTotal;
	}
	public void setLoanTotal(String loanTotal) {
		this.loanTotal = loanTotal;
	}

	public String getPfcRate() {
		return pfcRate;
	}
	public void setPfcRate(String pfcRate) {
		this.pfcRate = pfcRate;
	}
	public String getComRate() {
		return comRate;
	}
	public void setComRate(String comRate) {
		this.comRate = comRate;
	}
	public String getTotalPay() {
		return totalPay;
	}
	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getMonths() {
		return months;
	}
	public void setMonths(String months) {
		this.months = months;
	}
	
	
}
