// Stand-in for the XG push SDK's XGPushManager (no registry serves that SDK). A push click reaches
// an activity as the extra EXTRA_CUSTOM_CONTENT (the push's custom JSON) in its intent.
// registerPush runs the registration step of service.b, which opens the push channel to the push
// server that these system properties name: xgpush.host (default 127.0.0.1, this machine),
// xgpush.port (default 8000), and the strategy item's flags xgpush.strategy.h and
// xgpush.strategy.i (default false), which pick the channel's client.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

import com.tencent.android.tpush.horse.data.StrategyItem;
import com.tencent.android.tpush.service.b.c;
import com.tencent.android.tpush.service.channel.m;

public class XGPushManager {

	public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

	/** The push click that started this activity, or null. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		String custom = activity.getIntent().getStringExtra(EXTRA_CUSTOM_CONTENT);
		return custom == null ? null : new XGPushClickedResult(custom);
	}

	public static void onActivityStoped(Activity activity) {
	}

	public static void registerPush(Context context) {
		StrategyItem item = new StrategyItem(System.getProperty("xgpush.host", "127.0.0.1"),
				Integer.getInteger("xgpush.port", 8000), Boolean.getBoolean("xgpush.strategy.h"),
				Boolean.getBoolean("xgpush.strategy.i"));
		new c(context.getApplicationContext(), item, new m("register " + context.getPackageName(), null)).a();
	}
}
