// Stand-in for the XG push SDK (see XGPushManager): a request for the push channel, a line of text
// c, and the callback d_2 that learns when it fails.
package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.service.channel.exception.ChannelException;

public class m {

	public interface Callback {
		void a(String request, ChannelException error, a_2 channel);
	}

	public final String c;
	public final Callback d_2;

	public m(String request, Callback callback) {
		this.c = request;
		this.d_2 = callback;
	}
}
