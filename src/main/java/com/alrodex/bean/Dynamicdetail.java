/*
 * Holds six text values, each stored by its setter and returned unchanged by its getter, with no
 * checks or defaults beyond null.
 */
package com.alrodex.bean;

public class Dynamicdetail {
	/**
	 * Field names contain underscores, so bean tools that bind by property name see names such as
	 * debt_account and happen_date exactly as spelled here.
	 */
	private String debt_account;
	private String happen_date;
	private String month;
	private String corpus_happen;
	private String interest_happen;
	private String summary;
	
	
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getDebt_account() {
		return debt_account;
	}
	public void setDebt_account(String debt_account) {
		this.debt_account = debt_account;
	}
	public String getHappen_date() {
		return happen_date;
	}
	public void setHappen_date(String happen_date) {
		this.happen_date = happen_date;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getCorpus_happen() {
		return corpus_happen;
	}
	public void setCorpus_happen(String corpus_happen) {
		this.corpus_happen = corpus_happen;
	}
	public String getInterest_happen() {
		return interest_happen;
	}
	public void setInterest_happen(String interest_happen) {
		this.interest_happen = interest_happen;
	}
	
	
}
