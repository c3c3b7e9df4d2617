// Stand-in for the WeChat open SDK (no registry serves it; it hands messages to the WeChat app on a phone).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
