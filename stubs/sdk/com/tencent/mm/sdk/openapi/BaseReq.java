// Stand-in for the WeChat open SDK (no registry serves it; it hands messages to the WeChat app on a phone).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
