// Stand-in for the Weibo share SDK (no registry serves it; it hands messages to the Weibo app on a phone).
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
