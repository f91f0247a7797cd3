/*
 * Activity that receives WeChat SDK callbacks. onCreate registers the app id and passes the
 * launching intent to the api, which calls onReq or onResp on this handler. onResp shows a toast
 * for the share outcome and finishes the activity; onReq does nothing.
 */
package com.e23.sdnews.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.e23.sdnews.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private String APP_ID="YOUR_WECHAT_APP_ID";
	private IWXAPI api;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		api=WXAPIFactory.createWXAPI(this,APP_ID ,false);
		api.registerApp(APP_ID);
	    api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		
		
	}

	@Override
	public void onResp(BaseResp resp) {
		int result=0;
		// ERR_OK shows a literal string, while the other codes pass a string resource id to the
		// int overload of makeText.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result=0;
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result=R.string.errcode_cancel;
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result=R.string.errcode_deny;
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			break;
			
		default:
			result=R.string.errcode_unknown;
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			break;
		}
		// Finishing here closes the activity after any single response.
		this.finish();
		
	}

}
