// Stand-in for the Weibo share SDK (no registry serves it; it hands messages to the Weibo app on a phone).
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

/**
 * Gives an API that, once registered, takes a request as the Weibo app would when it is installed:
 * the app answers by starting the sending activity again with the answer's errCode in the intent,
 * 0 when the message has text and 2 (failed) when it has none.
 */
public class WeiboShareSDK {

	private static final String ERR_CODE = "weibo_share_errCode";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered;

			@Override
			public boolean registerApp() {
				registered = appKey != null && appKey.length() > 0;
				return registered;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				if (!registered || request == null || request.multiMessage == null) {
					return false;
				}
				boolean hasText = request.multiMessage.textObject != null
						&& request.multiMessage.textObject.text != null
						&& request.multiMessage.textObject.text.length() > 0;
				context.startActivity(new Intent(context, context.getClass())
						.putExtra(ERR_CODE, hasText ? 0 : 2));
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(ERR_CODE, 2);
				handler.onResponse(response);
				return true;
			}
		};
	}
}
