/*
 * A mutable pair of strings with plain accessors; nothing is trimmed or checked, so empty input is
 * stored as given.
 */
package com.alrodex.bean;

/**
 * A question typed on the online question screen and the name given with it.
 */
public class OnlineMessage {
	private String name;
	private String message;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
