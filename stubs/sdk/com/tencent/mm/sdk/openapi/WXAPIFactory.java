// Stand-in for the WeChat open SDK (no registry serves it; it hands messages to the WeChat app on a phone).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Gives an API that, once registered, takes a message request that carries a web page, as the
 * WeChat app would when it is installed.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredId;

			@Override
			public boolean registerApp(String id) {
				registeredId = id;
				return id != null && id.equals(appId);
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (registeredId == null || !(req instanceof SendMessageToWX.Req)) {
					return false;
				}
				WXMediaMessage message = ((SendMessageToWX.Req) req).message;
				return message != null && message.mediaObject != null
						&& message.mediaObject.webpageUrl != null;
			}
		};
	}
}
