// Stand-in for the Weibo share SDK (no registry serves it; it hands messages to the Weibo app on a phone).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	boolean registerApp();

	/**
	 * True when the message reached the Weibo app; its answer comes back as an intent.
	 */
	boolean sendRequest(SendMultiMessageToWeiboRequest request);

	/**
	 * Hands the answer in the intent to the handler; false for an intent without one.
	 */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
