// Stand-in for the Weibo share SDK (no registry serves it; it hands messages to the Weibo app on a phone).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
