// Stand-in for the XG push SDK (see XGPushManager): the client for a strategy item with i() but not h().
package com.tencent.android.tpush.service.channel.a;

import com.tencent.android.tpush.service.channel.b_2;

import java.nio.channels.SocketChannel;

public class c extends a {

	public c(SocketChannel channel, b_2 owner) {
		super(channel, owner);
	}
}
