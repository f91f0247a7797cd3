// Stand-in for the WeChat SDK (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
