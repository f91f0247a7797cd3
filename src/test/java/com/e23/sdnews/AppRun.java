package com.e23.sdnews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/** What the tests and the start share: the news-server stand-in, waiting for answers, reading the screen. */
public final class AppRun {

	private static NewsServer server;

	/** Starts the news-server stand-in once, and points the app's HTTP at it. */
	public static NewsServer server() throws Exception {
		if (server == null) {
			server = NewsServer.start();
			server.pointProxyHere();
		}
		return server;
	}

	/** Runs the main looper until condition holds, while the network answers land. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The news list of the category at this tab. */
	public static ListView list(FragmentActivity activity, int tab) {
		Fragment fragment = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
		return fragment == null || fragment.getView() == null ? null
				: (ListView) fragment.getView().findViewById(R.id.NewsListView);
	}

	/** The titles of a list's rows, headers and footers left out. */
	public static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list == null ? null : list.getAdapter();
		if (adapter != null) {
			for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
				View row = adapter.getView(i, null, list);
				titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
			}
		}
		return titles;
	}
}
