// Stand-in for the XG push SDK (see XGPushManager): a client of the push socket channel, a thread
// that writes each request handed to it as a line.
package com.tencent.android.tpush.service.channel.a;

import com.tencent.android.tpush.logging.TLog;
import com.tencent.android.tpush.service.channel.b_2;
import com.tencent.android.tpush.service.channel.m;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

public class a extends Thread {

	protected final SocketChannel channel;
	protected final b_2 owner;
	private final ConcurrentLinkedQueue<m> outgoing = new ConcurrentLinkedQueue<m>();

	public a(SocketChannel channel, b_2 owner) {
		super("XGPushClient");
		setDaemon(true);
		this.channel = channel;
		this.owner = owner;
	}

	public void send(m request) {
		outgoing.add(request);
	}

	@Override
	public void run() {
		try {
			for (m request; (request = outgoing.poll()) != null;) {
				channel.write(ByteBuffer.wrap((request.c + "\n").getBytes(StandardCharsets.UTF_8)));
			}
		} catch (IOException e) {
			TLog.e(b_2.e, "push client: write failed", e);
		}
	}
}
