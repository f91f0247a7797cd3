// Stand-in for the XG push SDK (see XGPushManager): registration queues the request and has the
// channel manager open the channel that the strategy item names.
package com.tencent.android.tpush.service.b;

import android.content.Context;

import com.tencent.android.tpush.horse.data.StrategyItem;
import com.tencent.android.tpush.service.channel.b_2;
import com.tencent.android.tpush.service.channel.m;
import com.tencent.android.tpush.service.i;
import com.tencent.android.tpush.service.l;

class b {

	static void access$3800(Context context, StrategyItem item, m request) {
		i.a(context);
		l.a().a(request);
		b_2.a().a(item);
	}
}
