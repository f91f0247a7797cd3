// Stand-in for the XG push SDK's log (see XGPushManager), onto android.util.Log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class TLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
