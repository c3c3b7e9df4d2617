// Stand-in for the WeChat open SDK (no registry serves it; it hands messages to the WeChat app on a phone).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	/**
	 * True when the request reached the WeChat app; its answer comes back as an intent.
	 */
	boolean sendReq(BaseReq req);

	/**
	 * Hands the answer in the intent to the handler's onResp; false for an intent without one.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
