/*
 * Drives the stubbed XG push registration against a loopback ServerSocket whose port reaches
 * registerPush through the xgpush.port system property. Registration runs on its own daemon thread
 * and reports through the singleton b_2. The tests therefore poll with AppRun.waitFor, and they
 * lock the channel while changing its shared fields n and g. One test points at a closed port and
 * expects two connect failures, then the queued request failed and removed. The other checks which
 * client class each pair of strategy flags starts.
 */
package com.tencent.android.tpush.service.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.e23.sdnews.AppRun;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.channel.exception.ChannelException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

	/**
	 * b_2.a() is the one shared instance, so its fields carry from one test, and one round, into
	 * the next.
	 */
	private final b_2 channel = b_2.a();

	@After
	public void tearDown() {
		// Cleared so a later test reads the defaults again: port 8000 and both flags false.
		System.clearProperty("xgpush.port");
		System.clearProperty("xgpush.strategy.h");
		System.clearProperty("xgpush.strategy.i");
	}

	private static ServerSocket pushServer() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(10000);
		System.setProperty("xgpush.port", String.valueOf(server.getLocalPort()));
		return server;
	}

	@Test
	public void withNoPushServerItRetriesOnceThenFailsTheQueuedRequests() throws Exception {
		// The port is opened and closed at once, so nothing listens on it and the connect fails.
		pushServer().close();
		AtomicReference<ChannelException> failure = new AtomicReference<ChannelException>();
		// b_2's methods synchronize on this same object from the push thread.
		synchronized (channel) {
			channel.n = true;
			// The queued request's callback records the error it is failed with.
			channel.g.add(new m("ping", (request, error, facade) -> failure.set(error)));
		}
		XGPushManager.registerPush(RuntimeEnvironment.getApplication());
		AppRun.waitFor(() -> failure.get() != null);

		assertEquals(b_2.CONNECT_FAILED, failure.get().errorCode);
		assertTrue(channel.g.isEmpty());
		long tries = ShadowLog.getLogsForTag(b_2.e).stream()
				.filter(log -> log.msg.startsWith(">>> ICreateSocketChannelCallback.onFailure, err=")).count();
		// Two attempts: the first connect plus one retry.
		assertEquals(2, tries);
	}

	@Test
	public void withAPushServerItStartsTheClientThatTheStrategyPicks() throws Exception {
		String[][] strategies = { { "true", "true" }, { "false", "true" }, { "true", "false" } };
		// Flag pairs (h, i) map by index: true,true starts a.d; false,true starts a.c; true,false
		// starts the base client a.a.
		Class<?>[] clients = { com.tencent.android.tpush.service.channel.a.d.class,
				com.tencent.android.tpush.service.channel.a.c.class, com.tencent.android.tpush.service.channel.a.a.class };
		for (int k = 0; k < strategies.length; k++) {
			System.setProperty("xgpush.strategy.h", strategies[k][0]);
			System.setProperty("xgpush.strategy.i", strategies[k][1]);
			try (ServerSocket server = pushServer()) {
				XGPushManager.registerPush(RuntimeEnvironment.getApplication());
				try (Socket accepted = server.accept()) {
					// The client writes each request as one UTF-8 line, "register " plus the
					// package name.
					String sent = new BufferedReader(new InputStreamReader(accepted.getInputStream())).readLine();
					assertEquals("register com.e23.sdnews", sent);
				}
				// Waits until n reads true before checking client j. Setting n false afterwards
				// makes the next round wait again.
				AppRun.waitFor(() -> channel.n);
				assertSame(clients[k], channel.j.getClass());
				synchronized (channel) {
					channel.n = false;
				}
			}
		}
	}
}
