// Stand-in for the XG push SDK (see XGPushManager): the push channel manager. g() opens a
// java.nio SocketChannel to the strategy item's host and port and hands the outcome to a c_2 (the
// first commit's callback), which picks and starts the client j.
package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.horse.data.StrategyItem;
import com.tencent.android.tpush.logging.TLog;
import com.tencent.android.tpush.service.channel.a.a;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 {

	public static final String e = "XGChannel";
	/** The error code that c_2 gets when the channel can't be opened. */
	public static final int CONNECT_FAILED = 10001;
	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final b_2 INSTANCE = new b_2();

	/** The host of the strategy item last connected to. */
	static String o = "";
	/** The heartbeat interval in ms, and the one in use for this kind of network. */
	static long b_3 = 300000L;
	static long c_3 = b_3;
	/** Heartbeats that may be missed before the channel counts as lost. */
	static long d_2 = 2L;

	/** True while a channel is being opened. */
	public boolean k;
	/** True while one retry is left. */
	public boolean n = true;
	/** Requests sent while no channel was open. */
	public final ArrayList<m> g = new ArrayList<m>();
	/** Each client, with its requests in flight. */
	public final ConcurrentHashMap<a, ConcurrentHashMap<String, m>> h = new ConcurrentHashMap<a, ConcurrentHashMap<String, m>>();
	/** The client of the open channel. */
	public a j;
	private StrategyItem item;

	public static b_2 a() {
		return INSTANCE;
	}

	/** What each client reports to. */
	static b_2 b() {
		return INSTANCE;
	}

	/** Sends request on the open channel's client. */
	static void access$4000(b_2 owner, int attempt, m request) {
		owner.j.send(request);
	}

	public synchronized void a(StrategyItem item) {
		this.item = item;
		g();
	}

	synchronized void g() {
		k = true;
		c_2 callback = new c_2(this);
		SocketChannel channel = null;
		try {
			channel = SocketChannel.open();
			channel.socket().connect(new InetSocketAddress(item.a(), item.b()), CONNECT_TIMEOUT_MS);
		} catch (IOException e) {
			close(channel);
			callback.a(CONNECT_FAILED, e.toString());
			return;
		}
		callback.a(channel, item);
	}

	/** Logs where the channel stands. */
	synchronized void j() {
		TLog.d(e, "channel client=" + j + " waiting=" + g.size() + " heartbeat=" + c_3);
	}

	private static void close(SocketChannel channel) {
		try {
			if (channel != null) {
				channel.close();
			}
		} catch (IOException ignored) {
		}
	}
}
