// Stand-in for the Baidu Frontia SDK's share listener (see com.baidu.frontia.Frontia).
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {

	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
