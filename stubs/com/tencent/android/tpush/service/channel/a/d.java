// Stand-in for the XG push SDK (see XGPushManager): the client for a strategy item with i() and h(),
// which is also told the item's host and port.
package com.tencent.android.tpush.service.channel.a;

import com.tencent.android.tpush.service.channel.b_2;

import java.nio.channels.SocketChannel;

public class d extends a {

	public final String host;
	public final int port;

	public d(SocketChannel channel, b_2 owner, String host, int port) {
		super(channel, owner);
		this.host = host;
		this.port = port;
	}
}
