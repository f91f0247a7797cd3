// Stand-in for the Baidu Frontia SDK's media types (see com.baidu.frontia.Frontia).
package com.baidu.frontia.api;

public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QQWEIBO
	}
}
