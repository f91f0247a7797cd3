// Stand-in for the XG push SDK (see XGPushManager): the push service's queue of requests that wait
// for a channel.
package com.tencent.android.tpush.service;

import com.tencent.android.tpush.service.channel.m;

import java.util.concurrent.ConcurrentLinkedQueue;

public class l {

	private static final l INSTANCE = new l();

	private final ConcurrentLinkedQueue<m> pending = new ConcurrentLinkedQueue<m>();

	public static l a() {
		return INSTANCE;
	}

	public void a(m request) {
		pending.add(request);
	}

	/** The next waiting request, or null. */
	public m b() {
		return pending.poll();
	}
}
