/*
 * Keeps process-wide values in static fields: a login flag that starts false and four text values.
 * All of them are shared by every caller and instance.
 */
package com.alrodex.bean;

public class State {
	private static boolean loginstate = false;

	public static boolean isLoginstate() {
		return loginstate;
	}

	public static void setLoginstate(boolean loginstate) {
		State.loginstate = loginstate;
	}
	
	private static String queryloan;
	private static String supplypridetail;
	private static String tyep;
	private static String supply;
	public static String getQueryloan() {
		return queryloan;
	}

	public static void setQueryloan(String queryloan) {
		State.queryloan = queryloan;
	}

	public static String getSupplypridetail() {
		return supplypridetail;
	}

	public static void setSupplypridetail(String supplypridetail) {
		State.supplypridetail = supplypridetail;
	}

	/**
	 * tyep and supply are static too, so these accessors need an instance, yet setting through one
	 * instance changes what every other instance returns.
	 */
	public String getTyep() {
		return tyep;
	}

	public void setTyep(String tyep) {
		State.tyep = tyep;
	}

	public String getSupply() {
		return supply;
	}

	public void setSupply(String supply) {
		State.supply = supply;
	}
}
