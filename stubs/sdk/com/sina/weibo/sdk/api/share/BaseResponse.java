// Stand-in for the Weibo share SDK (no registry serves it; it hands messages to the Weibo app on a phone).
package com.sina.weibo.sdk.api.share;

/**
 * The Weibo app's answer to a share: errCode 0 sent, 1 cancelled, 2 failed.
 */
public class BaseResponse {
	public int errCode;
}
