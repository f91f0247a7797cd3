// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi). The WeChat app is the host and can't be
// had here. sendReq keeps each request in SENT, where a run can read it. WeChat reports a share's
// result by starting the app's wxapi.WXEntryActivity; here that intent carries the result code as
// the extra EXTRA_ERR_CODE, which handleIntent hands to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	public static final String EXTRA_ERR_CODE = "wx_err_code";

	/** Every request sent, oldest first. */
	public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				SENT.add(req);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
