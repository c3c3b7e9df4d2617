// Stand-in for the WeChat open SDK (no registry serves it; it hands messages to the WeChat app on a phone).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Gives an API that, once registered, takes a message request as the WeChat app would when it is
 * installed: the app answers by starting the caller's <package>.wxapi.WXEntryActivity with the
 * answer's errCode in the intent, ERR_OK for a web page with URL and title, ERR_SENT_FAILED else.
 */
public class WXAPIFactory {

	private static final String ERR_CODE = "wx_resp_errCode";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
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
				boolean complete = message != null && message.title != null && message.mediaObject != null
						&& message.mediaObject.webpageUrl != null && message.mediaObject.webpageUrl.length() > 0;
				context.startActivity(new Intent()
						.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.putExtra(ERR_CODE, complete ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_SENT_FAILED));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp() {
				};
				resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_SENT_FAILED);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
