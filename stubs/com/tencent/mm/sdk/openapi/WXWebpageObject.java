// Stand-in for the WeChat SDK (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
