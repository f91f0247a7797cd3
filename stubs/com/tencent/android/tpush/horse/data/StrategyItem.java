// Stand-in for the XG push SDK (see XGPushManager): where the push channel connects to, and the two
// flags that pick its client.
package com.tencent.android.tpush.horse.data;

public class StrategyItem {

	private final String host;
	private final int port;
	private final boolean h;
	private final boolean i;

	public StrategyItem(String host, int port, boolean h, boolean i) {
		this.host = host;
		this.port = port;
		this.h = h;
		this.i = i;
	}

	public String a() {
		return host;
	}

	public int b() {
		return port;
	}

	public boolean h() {
		return h;
	}

	public boolean i() {
		return i;
	}

	@Override
	public String toString() {
		return host + ":" + port + " h=" + h + " i=" + i;
	}
}
