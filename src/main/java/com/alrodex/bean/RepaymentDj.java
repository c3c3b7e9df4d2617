package com.alrodex.bean;

import java.util.List;

/**
 * Adds a list-valued monthsPay to Repayment; the setter and getter store and return the same list
 * reference.
 */
public class RepaymentDj extends Repayment{
	private static final long serialVersionUID = 1L;
	private List<String> monthsPay;

	public List<String> getMonthsPay() {
		return monthsPay;
	}

	public void setMonthsPay(List<String> monthsPay) {
		this.monthsPay = monthsPay;
	}

}
