/*
 * Drives the news lists against the news server that AppRun starts, pumping the main looper with
 * AppRun.waitFor until the screen reaches an expected state. Some tests start the whole
 * MainActivity through start. Others host one category's newslist alone through show, so that what
 * it shows before the network answers can be checked. cache seeds the database with an answer of a
 * chosen age.
 */
package com.e23.sdnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.e23.sdnews.activity.News_Content_Activity;
import com.e23.sdnews.fragment.newslist;
import com.e23.sdnews.utils.MyDataBase;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	/**
	 * The titles that category 1's first page must show, in order; tests compare whole lists, so
	 * order counts.
	 */
	private static final List<String> PAGE_1 = Arrays.asList("中小学体育设施升级", "海洋经济发展论坛召开",
			"防汛设施建设通过验收", "外贸进出口保持增长", "文化惠民演出走进基层", "粮食生产再获丰收", "公共交通新线路开通",
			"养老服务网点覆盖社区", "职业技能大赛开幕", "冬季旅游线路发布");
	/**
	 * An answer in News_Model's two-element shape with no carousel thumbs and one news item, so a
	 * list showing it has exactly one row.
	 */
	private static final String CACHED = "[{\"thumb\":[]},{\"news\":[{\"id\":\"9\",\"title\":\"缓存新闻\","
			+ "\"processtime\":\"\",\"thumb\":\"\",\"description\":\"\"}]}]";

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		// Constants.Config is static and outlives a test, so the first-load flag is reset before
		// each one.
		Constants.Config.NewsFirstLoad = true;
	}

	private ListView start(List<String> firstTitles) throws InterruptedException {
		// setup runs create, start and resume; the categories and the first list then load while
		// waitFor pumps the looper.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRun.waitFor(() -> AppRun.titles(AppRun.list(activity, 0)).equals(firstTitles));
		return AppRun.list(activity, 0);
	}

	private void cache(String catid, String result, long age) {
		MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication());
		// The save time is in seconds, set age seconds in the past and stored as text.
		db.addMethod(catid, result, String.valueOf(System.currentTimeMillis() / 1000 - age));
		db.close();
	}

	/** A news list of this category, made as MainActivity makes it. */
	private static newslist category(String catid) {
		Bundle args = new Bundle();
		args.putString("catid", catid);
		newslist fragment = new newslist();
		fragment.setArguments(args);
		return fragment;
	}

	/** Shows a category's news list on its own, so that what it shows can be read before the network answers. */
	private static newslist show(String catid) {
		// A bare FragmentActivity hosts the list, so no category request is made.
		// executePendingTransactions makes the list's view exist before the method returns.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		newslist fragment = category(catid);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	private static ListView list(newslist fragment) {
		return (ListView) fragment.getView().findViewById(R.id.NewsListView);
	}

	private static View row(ListView list, int position) {
		// Positions count headers and footers: 0 is the XListView header and the last position is
		// its footer.
		return list.getAdapter().getView(position, null, list);
	}

	private static String footerText(ListView list) {
		View footer = row(list, list.getAdapter().getCount() - 1);
		return ((TextView) footer.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString();
	}

	@Test
	public void startShowsCategoryTabsAndTheFirstList() throws Exception {
		start(PAGE_1);
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
		// Three categories give three tabs, and initNav checks the first. Checking tab 2 moves the
		// pager at once, and its list later shows three rows.
		assertEquals(3, tabs.getChildCount());
		assertEquals("要闻", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals("体育", ((RadioButton) tabs.getChildAt(2)).getText().toString());
		assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());

		tabs.check(tabs.getChildAt(2).getId());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
		assertEquals(2, pager.getCurrentItem());
		AppRun.waitFor(() -> AppRun.titles(AppRun.list(activity, 2)).size() == 3);
	}

	@Test
	public void aListPagedAwayAndBackShowsItsNewsAgain() throws Exception {
		newslist fragment = show("1");
		AppRun.waitFor(() -> AppRun.titles(list(fragment)).equals(PAGE_1));
		// The tabs' pager detaches a page far from the one shown, and attaches it again on the way back.
		FragmentManager manager = fragment.getFragmentManager();
		// Detach drops the fragment's view and attach builds a new one. The titles are read right
		// away without waiting, so they must come from what the fragment kept.
		manager.beginTransaction().detach(fragment).commit();
		manager.executePendingTransactions();
		manager.beginTransaction().attach(fragment).commit();
		manager.executePendingTransactions();
		assertEquals(PAGE_1, AppRun.titles(list(fragment)));
	}

	@Test
	public void aFailedLoadSaysSoEvenAfterTheListIsGone() throws Exception {
		String proxyPort = System.getProperty("http.proxyPort");
		// Binding and then closing a socket yields a port with nothing listening, so every request
		// through the proxy is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			AppRun.waitFor(() -> ShadowToast.shownToastCount() == 1);
			assertEquals("获取数据失败，请检查网络链接。", ShadowToast.getTextOfLatestToast());

			// The user leaves the list before its request fails.
			newslist fragment = show("1");
			FragmentManager manager = fragment.getFragmentManager();
			// The second toast must still appear even though the list was removed before its own
			// request failed.
			manager.beginTransaction().remove(fragment).commit();
			manager.executePendingTransactions();
			AppRun.waitFor(() -> ShadowToast.shownToastCount() == 2);
			assertEquals("获取数据失败，请检查网络链接。", ShadowToast.getTextOfLatestToast());
		} finally {
			// Puts the earlier proxy port back so later tests reach the server again.
			System.setProperty("http.proxyPort", proxyPort);
		}
	}

	@Test
	public void firstOpenFillsCarouselAndRowsAndCachesTheAnswer() throws Exception {
		ListView list = start(PAGE_1);
		// Position 1 is the carousel row, right after the XListView header.
		View carousel = row(list, 1);
		PagerAdapter pages = ((ViewPager) carousel.findViewById(R.id.imglistpager)).getAdapter();
		ViewGroup pager = (ViewGroup) carousel.findViewById(R.id.imglistpager);
		// Three thumbs give five pages: the last thumb, the three in order, then the first again.
		// The dots count only the three.
		String[] expected = { "外贸进出口保持增长", "中小学体育设施升级", "防汛设施建设通过验收", "外贸进出口保持增长", "中小学体育设施升级" };
		assertEquals(expected.length, pages.getCount());
		for (int i = 0; i < expected.length; i++) {
			View page = (View) pages.instantiateItem(pager, i);
			assertEquals(expected[i], ((TextView) page.findViewById(R.id.txt)).getText().toString());
		}
		assertEquals(3, ((ViewGroup) carousel.findViewById(R.id.dotview)).getChildCount());

		View first = row(list, list.getHeaderViewsCount());
		assertEquals("中小学体育设施升级。", ((TextView) first.findViewById(R.id.description)).getText().toString());
		assertEquals("2026-12-14 08:00", ((TextView) first.findViewById(R.id.processtime)).getText().toString());
		// The first news row has a thumb and shows its image; the second has none and hides it.
		assertEquals(View.VISIBLE, first.findViewById(R.id.newsimg).getVisibility());
		assertEquals(View.GONE, row(list, list.getHeaderViewsCount() + 1).findViewById(R.id.newsimg).getVisibility());

		// The answer is cached under catid 1 with a save time less than a minute old.
		Cursor cached = new MyDataBase(activity).query("1");
		assertTrue(cached.moveToFirst());
		assertTrue(cached.getString(0).contains("中小学体育设施升级"));
		assertTrue(System.currentTimeMillis() / 1000 - Long.parseLong(cached.getString(1)) < 60);
	}

	@Test
	public void freshCacheIsShownWithoutFetching() throws Exception {
		cache("1", CACHED, 10);
		start(Arrays.asList("缓存新闻"));
		// With a 10-second-old cache, tab 0 keeps the cached row. Waiting for the neighbouring
		// tab's five rows gives the network time to answer, so tab 0 would have changed had it
		// fetched.
		AppRun.waitFor(() -> AppRun.titles(AppRun.list(activity, 1)).size() == 5);
		assertEquals(Arrays.asList("缓存新闻"), AppRun.titles(AppRun.list(activity, 0)));
	}

	@Test
	public void staleCacheIsShownFirstThenFetchedAgain() throws Exception {
		cache("1", CACHED, 200);
		// A 200-second-old cache is shown at once and then replaced by the fetched page. The
		// freshness limit therefore lies between 10 and 200 seconds.
		ListView list = list(show("1"));
		assertEquals(Arrays.asList("缓存新闻"), AppRun.titles(list));
		AppRun.waitFor(() -> AppRun.titles(list).equals(PAGE_1));
	}

	@Test
	public void pullToRefreshFetchesThePageAgain() throws Exception {
		cache("1", CACHED, 10);
		ListView list = start(Arrays.asList("缓存新闻"));
		long now = SystemClock.uptimeMillis();
		// Half of the 190 px and 200 px moves opens the header to 95 + 100 = 195 px. That is past
		// 60 dp at any density up to 3, so the release starts a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
		AppRun.waitFor(() -> AppRun.titles(list).equals(PAGE_1));
		// Once the fresh page has arrived, the header is collapsed again, so the refresh was
		// ended.
		assertEquals(0, row(list, 0).findViewById(R.id.xlistview_header_content).getLayoutParams().height);
	}

	@Test
	public void loadMoreAppendsPagesUntilThereAreNoMore() throws Exception {
		ListView list = start(PAGE_1);
		// Each footer tap loads one more page: ten rows, then seven, then none. After the last,
		// the footer reports no more data and the count stays at 27.
		assertEquals("上拉或点击加载更多", footerText(list));
		row(list, list.getAdapter().getCount() - 1).performClick();
		AppRun.waitFor(() -> AppRun.titles(list).size() == 20);
		assertEquals("黄河流域保护有新进展", AppRun.titles(list).get(10));
		row(list, list.getAdapter().getCount() - 1).performClick();
		AppRun.waitFor(() -> AppRun.titles(list).size() == 27);
		row(list, list.getAdapter().getCount() - 1).performClick();
		AppRun.waitFor(() -> footerText(list).equals("没有更多数据了"));
		assertEquals(27, AppRun.titles(list).size());
	}

	@Test
	public void tappingARowOrACarouselPageOpensTheArticle() throws Exception {
		ListView list = start(PAGE_1);
		// Headers plus 1 is the second news row, whose item has no thumb, so the thumb extra is
		// empty.
		int position = list.getHeaderViewsCount() + 1;
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(News_Content_Activity.class.getName(), intent.getComponent().getClassName());
		assertEquals("126", intent.getStringExtra("newsid"));
		assertEquals("1", intent.getStringExtra("catid"));
		assertEquals("海洋经济发展论坛召开", intent.getStringExtra("title"));
		assertEquals("", intent.getStringExtra("thumb"));

		// Carousel page 2 holds the second thumb, and opening it also passes that thumb's picture
		// address.
		ViewGroup pager = (ViewGroup) row(list, 1).findViewById(R.id.imglistpager);
		((View) ((ViewPager) pager).getAdapter().instantiateItem(pager, 2)).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("125", intent.getStringExtra("newsid"));
		assertEquals("http://cms.example/uploads/125.jpg", intent.getStringExtra("thumb"));
	}

	@Test
	public void anEmptyAnswerSaysSoAndLoadsNoMore() throws Exception {
		// Category 99 has a stale cache, so the list fetches. The empty answer gives the data
		// toast, the next load reports no more data, and the cached row stays.
		cache("99", CACHED, 200);
		ListView list = list(show("99"));
		AppRun.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		row(list, list.getAdapter().getCount() - 1).performClick();
		AppRun.waitFor(() -> footerText(list).equals("没有更多数据了"));
		assertEquals(Arrays.asList("缓存新闻"), AppRun.titles(list));
	}
}
