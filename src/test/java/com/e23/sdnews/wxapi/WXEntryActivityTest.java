/*
 * Starts WXEntryActivity once for each WeChat result code, passed as the extra EXTRA_ERR_CODE. It
 * checks the toast text shown for that code and that the activity is already finishing.
 */
package com.e23.sdnews.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void eachResultShowsItsToastAndCloses() {
		// Codes and expected toast texts are paired by index.
		int[] codes = { 0, -2, -4, -5 };
		String[] toasts = { "分享成功", "分享已取消", "分享被拒绝", "分享返回" };
		for (int i = 0; i < codes.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
					.putExtra(WXAPIFactory.EXTRA_ERR_CODE, codes[i]);
			// Only create() runs, so the toast and finish() must both happen in onCreate.
			WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
	}
}
