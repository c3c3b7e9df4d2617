/*
 * A mutable holder for a loan application's summary. Every field is a String with a plain getter
 * and setter, nothing is validated, and each reads null until set.
 */
package com.alrodex.bean;

/**
 * The first loan application of a user, with the applicant's name.
 */
public class LoanProgressBean {
	/**
	 * Stored exactly as given; no date format is checked or converted here.
	 */
	private String createdate;
	private String loanTaskDetail;
	private String loanType;
	private String servicecaseid;
	/**
	 * Kept as raw text; nothing in this class maps it to a meaning or checks its value.
	 */
	private String status;
	private String name;
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getLoanTaskDetail() {
		return loanTaskDetail;
	}
	public void setLoanTaskDetail(String loanTaskDetail) {
		this.loanTaskDetail = loanTaskDetail;
	}
	public String getLoanType() {
		return loanType;
	}
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
	public String getServicecaseid() {
		return servicecaseid;
	}
	public void setServicecaseid(String servicecaseid) {
		this.servicecaseid = servicecaseid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
