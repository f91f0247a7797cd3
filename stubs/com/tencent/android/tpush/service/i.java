// Stand-in for the XG push SDK (see XGPushManager): the push service's hold on the app's Context.
package com.tencent.android.tpush.service;

import android.content.Context;

public class i {

	private static Context context;

	public static void a(Context appContext) {
		context = appContext;
	}

	public static Context e() {
		return context;
	}
}
