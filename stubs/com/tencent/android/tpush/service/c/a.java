// Stand-in for the XG push SDK (see XGPushManager): whether the network is up.
package com.tencent.android.tpush.service.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class a {

	public static boolean g(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
