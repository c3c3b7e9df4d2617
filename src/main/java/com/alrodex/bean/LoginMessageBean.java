/*
 * A mutable holder with string fields and plain accessors; nothing is checked, and any field not
 * set stays null.
 */
package com.alrodex.bean;

/**
 * What a login reply hands back: the session and the user's fund and loan accounts.
 */
public class LoginMessageBean {
	/**
	 * Kept as raw text; no expiry or format is tracked here.
	 */
	private String sessionid;
	private String personAccount;
	private String loanAccount;
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public String getPersonAccount() {
		return personAccount;
	}
	public void setPersonAccount(String personAccount) {
		this.personAccount = personAccount;
	}
	public String getLoanAccount() {
		return loanAccount;
	}
	public void setLoanAccount(String loanAccount) {
		this.loanAccount = loanAccount;
	}
}
