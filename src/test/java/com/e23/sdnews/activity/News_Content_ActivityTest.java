/*
 * Opens News_Content_Activity with the extras a list row passes, or with a push's custom content.
 * It checks what the activity loads and what each control does: text size through its dialog and
 * saved preference, favourites in MyDataBase, sharing through Frontia and WXAPIFactory, back
 * handling, the page script's bridge and page-view statistics. dialogView clicks a button and
 * looks inside the dialog it opened, and network switches every connection's state. Asynchronous
 * steps, such as the picture download before a WeChat share, are awaited with AppRun.waitFor.
 */
package com.e23.sdnews.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaStatistics;
import com.baidu.mobstat.SendStrategyEnum;
import com.e23.sdnews.AppRun;
import com.e23.sdnews.MainActivity;
import com.e23.sdnews.R;
import com.e23.sdnews.utils.LayoutDialog;
import com.e23.sdnews.utils.MyDataBase;
import com.e23.sdnews.utils.PictureUtil;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class News_Content_ActivityTest {

	/**
	 * The address expected for article 124 of category 1, both as the loaded page and as the
	 * shared link.
	 */
	private static final String PAGE = "http://appcms.news.example/index.php?m=content&c=index&a=show&codever=3&appname=sdtt&catid=1&id=124";
	private static final String THUMB = "http://cms.example/uploads/124.jpg";
	private static final String TITLE = "外贸进出口保持增长";

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		// SENT collects the requests handed to the WeChat API, so it is emptied first and each
		// test counts only its own sends.
		WXAPIFactory.SENT.clear();
	}

	/**
	 * Builds the activity with the four extras a list row passes: newsid, catid, title and thumb.
	 */
	private ActivityController<News_Content_Activity> controller(String thumb) {
		Intent intent = new Intent(app, News_Content_Activity.class).putExtra("newsid", "124")
				.putExtra("catid", "1").putExtra("title", TITLE).putExtra("thumb", thumb);
		return Robolectric.buildActivity(News_Content_Activity.class, intent).setup();
	}

	private News_Content_Activity open(String thumb) {
		return controller(thumb).get();
	}

	private static WebView webview(Activity activity) {
		return (WebView) activity.findViewById(R.id.webview);
	}

	private static View dialogView(Activity activity, int button, int id) {
		activity.findViewById(button).performClick();
		// Finds the view inside the dialog just opened, through LayoutDialog's custom view.
		return ((LayoutDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(id);
	}

	private void network(NetworkInfo.State state) {
		// Every network the ConnectivityManager lists gets the same state, so any connectivity
		// check the activity makes sees it.
		for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(state);
		}
	}

	@Test
	public void readLoadsThePageAtTheSavedTextSizeAndBackGoesBackInIt() {
		// Saved as "Big" under appset, the size must be applied on open as LARGER.
		app.getSharedPreferences("appset", Context.MODE_PRIVATE).edit().putString("textsize", "Big").commit();
		WebView webview = webview(open(THUMB));
		assertEquals(PAGE, shadowOf(webview).getLastLoadedUrl());
		assertEquals(WebSettings.TextSize.LARGER, webview.getSettings().getTextSize());

		// The key listener, as the WebView's host hands it the back key.
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(webview, "getListenerInfo"),
				"mOnKeyListener");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With no history the listener returns false and leaves back to the activity. After two
		// history entries it consumes back and goes back once.
		assertFalse(keys.onKey(webview, KeyEvent.KEYCODE_BACK, back));
		shadowOf(webview).pushEntryToHistory(PAGE);
		shadowOf(webview).pushEntryToHistory("http://appcms.news.example/index.php?m=content&c=index&a=show&catid=1&id=123");
		assertTrue(keys.onKey(webview, KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
	}

	@Test
	public void offlineSaysSoAndTheRefreshTextLoadsOnceTheNetworkIsBack() {
		// Offline on open gives a toast, and the refresh text shows in place of the page.
		network(NetworkInfo.State.DISCONNECTED);
		News_Content_Activity activity = open(THUMB);
		View refresh = activity.findViewById(R.id.refresh);
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(View.GONE, webview(activity).getVisibility());

		// A tap on the refresh text after reconnecting loads the page and swaps the two views
		// back.
		network(NetworkInfo.State.CONNECTED);
		refresh.performClick();
		assertEquals(PAGE, shadowOf(webview(activity)).getLastLoadedUrl());
		assertEquals(View.GONE, refresh.getVisibility());
		assertEquals(View.VISIBLE, webview(activity).getVisibility());
	}

	@Test
	public void textSizeIsSavedAndAppliedOnConfirmAndLeftOnCancel() {
		News_Content_Activity activity = open(THUMB);
		WebSettings settings = webview(activity).getSettings();
		assertEquals(WebSettings.TextSize.NORMAL, settings.getTextSize());

		// Big plus confirm saves and applies the size, while Small plus cancel leaves LARGER; both
		// close the dialog.
		dialogView(activity, R.id.textsizeset, R.id.Big).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tsconfirm).performClick();
		assertEquals("Big", app.getSharedPreferences("appset", Context.MODE_PRIVATE).getString("textsize", null));
		assertEquals(WebSettings.TextSize.LARGER, settings.getTextSize());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		dialogView(activity, R.id.textsizeset, R.id.Small).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tscancel).performClick();
		assertEquals(WebSettings.TextSize.LARGER, settings.getTextSize());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void favouriteIsAddedKeptOnReopenAndRemoved() {
		ImageView star = (ImageView) open(THUMB).findViewById(R.id.shoucang);
		// A tap adds the article to the favourites table and fills the star. Reopening shows it
		// filled, and a second tap removes it.
		star.performClick();
		assertEquals("收藏成功。", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.shoucang_ed, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertTrue(new MyDataBase(app).queryShoucang("124").moveToFirst());

		star = (ImageView) open(THUMB).findViewById(R.id.shoucang);
		assertEquals(R.drawable.shoucang_ed, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals("取消收藏成功。", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.shoucang_un, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertFalse(new MyDataBase(app).queryShoucang("124").moveToFirst());
	}

	@Test
	public void shareToWeiboHandsTitleLinkAndPictureToTheShareService() {
		News_Content_Activity activity = open(THUMB);
		int[] rows = { R.id.sinaweibolayout, R.id.txweibolayout };
		String[] media = { "SINAWEIBO", "QQWEIBO" };
		// Each row shares with its own media type name and the same title, link and thumb picture,
		// then toasts success and closes the dialog.
		for (int i = 0; i < rows.length; i++) {
			dialogView(activity, R.id.share, rows[i]).performClick();
			FrontiaSocialShareContent content = Frontia.getSocialShare().getContent();
			assertEquals(media[i], Frontia.getSocialShare().getMediaType());
			assertEquals(TITLE, content.getTitle());
			assertEquals(PAGE, content.getLinkUrl());
			assertEquals(Uri.parse(THUMB), content.getImageUri());
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void shareToWeChatSendsTheLinkWithTheDownloadedThumb() throws Exception {
		// With and without a thumb address, the session and timeline requests both carry non-empty
		// thumbData. The sends arrive later, so the test waits for each one.
		dialogView(open(THUMB), R.id.share, R.id.weixinlayout).performClick();
		AppRun.waitFor(() -> WXAPIFactory.SENT.size() == 1);
		dialogView(open(""), R.id.share, R.id.wxpyqlayout).performClick();
		AppRun.waitFor(() -> WXAPIFactory.SENT.size() == 2);

		int[] scenes = { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline };
		for (int i = 0; i < scenes.length; i++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(i);
			assertEquals(scenes[i], req.scene);
			assertEquals(PAGE, req.message.mediaObject.webpageUrl);
			assertEquals(TITLE, req.message.title);
			assertTrue(req.message.thumbData.length > 0);
		}
		// The share album holds nothing afterwards, because each share empties it.
		assertArrayEquals(new String[0], PictureUtil.getAlbumDir().list());
	}

	@Test
	public void aFailedDownloadSaysSoAndCancelClosesTheDialog() throws Exception {
		// A picture that cannot be downloaded gives a failure toast, and nothing is sent.
		News_Content_Activity activity = open("http://cms.example/uploads/999.jpg");
		dialogView(activity, R.id.share, R.id.weixinlayout).performClick();
		AppRun.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WXAPIFactory.SENT.isEmpty());

		dialogView(activity, R.id.share, R.id.fxcancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPushClickOpensItsArticleAndBackOpensTheStart() {
		// A push carries catid, newsid and newstitle as custom-content JSON instead of the four
		// extras.
		Intent intent = new Intent(app, News_Content_Activity.class).putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT,
				"{\"catid\":\"2\",\"newsid\":\"201\",\"newstitle\":\"夜市烟火气回来了\"}");
		News_Content_Activity activity = Robolectric.buildActivity(News_Content_Activity.class, intent).setup().get();
		assertTrue(shadowOf(webview(activity)).getLastLoadedUrl().endsWith("&catid=2&id=201"));
		FrontiaStatistics stat = Frontia.getStatistics();
		assertEquals("start 夜市烟火气回来了", stat.getPageviews().get(stat.getPageviews().size() - 1));

		// An article opened from a push starts MainActivity on back and finishes itself.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theRelatedLinkScriptOpensThatArticle() throws Exception {
		News_Content_Activity activity = open(THUMB);
		Object demo = shadowOf(webview(activity)).getJavascriptInterface("demo");
		Method click = demo.getClass().getMethod("clickOnAndroid", String.class, String.class, String.class);
		// A page's script reaches only the methods marked for it.
		assertTrue(click.isAnnotationPresent(JavascriptInterface.class));
		// setAccessible allows the call even when the interface class is not public. Idling the
		// main looper then runs whatever the call posted before the started activity is read.
		click.setAccessible(true);
		click.invoke(demo, "123", "1", "防汛设施建设通过验收");
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(News_Content_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("123", next.getStringExtra("newsid"));
		assertEquals("1", next.getStringExtra("catid"));
		assertEquals("防汛设施建设通过验收", next.getStringExtra("title"));
	}

	@Test
	public void statisticsSeeTheReportIdChannelAndPageViews() {
		ActivityController<News_Content_Activity> controller = controller(THUMB);
		// Pausing records the end page view, so the last two entries are the start and the end for
		// the article's title.
		controller.pause();
		FrontiaStatistics stat = Frontia.getStatistics();
		// The statistics setup also fixes the channel and the time-interval send strategy.
		assertEquals("YOUR_STAT_REPORT_ID", stat.getReportId());
		assertEquals("sc", stat.getChannel());
		assertEquals(SendStrategyEnum.SET_TIME_INTERVAL, stat.getStrategy());
		int size = stat.getPageviews().size();
		assertEquals("start " + TITLE, stat.getPageviews().get(size - 2));
		assertEquals("end " + TITLE, stat.getPageviews().get(size - 1));
	}
}
