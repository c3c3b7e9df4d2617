/*
 * Serializable holder of four text values, set and read through plain accessor pairs with no
 * validation.
 */
package com.alrodex.bean;

import java.io.Serializable;

public class Credit implements Serializable{
	/**
	 * A fixed version number keeps serialized copies readable after fields are added or removed.
	 * On reading, a field missing from the stream is left null, and stream fields the class lacks
	 * are ignored.
	 */
	private static final long serialVersionUID = 1L;
	private String pfcLoanAmount;
	private String exPfcLoanAmount;
	private String loanAmount;
	private String loanYear;
	public String getPfcLoanAmount() {
		return pfcLoanAmount;
	}
	public void setPfcLoanAmount(String pfcLoanAmount) {
		this.pfcLoanAmount = pfcLoanAmount;
	}
	public String getExPfcLoanAmount() {
		return exPfcLoanAmount;
	}
	public void setExPfcLoanAmount(String exPfcLoanAmount) {
		this.exPfcLoanAmount = exPfcLoanAmount;
	}
	public String getLoanAmount() {
		return loanAmount;
	}
	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}
	public String getLoanYear() {
		return loanYear;
	}
	public void setLoanYear(String loanYear) {
		this.loanYear = loanYear;
	}
	
	
	
}
