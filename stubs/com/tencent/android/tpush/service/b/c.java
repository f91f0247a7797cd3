// Stand-in for the XG push SDK (see XGPushManager): one registration step. a() posts a d, which
// hands c_3, a and b_3 to b on the push service's own thread.
package com.tencent.android.tpush.service.b;

import android.content.Context;

import com.tencent.android.tpush.horse.data.StrategyItem;
import com.tencent.android.tpush.service.channel.m;

public class c {

	final Context c_3;
	final StrategyItem a;
	final m b_3;

	public c(Context context, StrategyItem item, m request) {
		this.c_3 = context;
		this.a = item;
		this.b_3 = request;
	}

	public void a() {
		Thread thread = new Thread(new d(this), "XGPushService");
		thread.setDaemon(true);
		thread.start();
	}
}
