package com.alrodex.bean;

/**
 * Adds a single text monthsPay to Repayment, unlike the list kept by RepaymentDj.
 */
public class RepaymentDx extends Repayment{
	private static final long serialVersionUID = 1L;
	private String monthsPay;

	public String getMonthsPay() {
		return monthsPay;
	}

	public void setMonthsPay(String monthsPay) {
		this.monthsPay = monthsPay;
	}
	
}
