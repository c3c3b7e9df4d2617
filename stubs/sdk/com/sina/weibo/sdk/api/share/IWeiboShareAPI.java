// Stand-in for the Weibo share SDK (no registry serves it; it hands messages to the Weibo app on a phone).
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
	boolean registerApp();

	/**
	 * True when the message reached the Weibo app.
	 */
	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
