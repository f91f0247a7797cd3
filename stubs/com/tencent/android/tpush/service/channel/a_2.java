// Stand-in for the XG push SDK (see XGPushManager): the push channel as a request's callback sees it.
package com.tencent.android.tpush.service.channel;

public class a_2 {

	private static final a_2 INSTANCE = new a_2();

	public static a_2 a() {
		return INSTANCE;
	}
}
