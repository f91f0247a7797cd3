// Stand-in for the XG push SDK (see XGPushManager): the kind of network, 1 Wi-Fi, 2 mobile,
// 3 Ethernet, 4 any other, 0 none.
package com.tencent.android.tpush.service.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class d {

	public static int d(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return 0;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return 1;
		case ConnectivityManager.TYPE_MOBILE:
			return 2;
		case ConnectivityManager.TYPE_ETHERNET:
			return 3;
		default:
			return 4;
		}
	}
}
