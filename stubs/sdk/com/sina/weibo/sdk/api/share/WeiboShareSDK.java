// Stand-in for the Weibo share SDK (no registry serves it; it hands messages to the Weibo app on a phone).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Gives an API that, once registered, takes a request with a message that has text or any other
 * object, as the Weibo app would when it is installed.
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered;

			@Override
			public boolean registerApp() {
				registered = appKey != null && appKey.length() > 0;
				return registered;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				return registered && request != null && request.multiMessage != null
						&& request.multiMessage.textObject != null
						&& request.multiMessage.textObject.text != null;
			}
		};
	}
}
