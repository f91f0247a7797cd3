// Stand-in for the WeChat SDK (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public class BaseReq {

	public String transaction;
}
