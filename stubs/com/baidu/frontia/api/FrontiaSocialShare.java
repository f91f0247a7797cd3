// Stand-in for the Baidu Frontia SDK's social sharing (see com.baidu.frontia.Frontia): it posts
// nowhere; it keeps the content and media type it was handed and reports success.
package com.baidu.frontia.api;

import android.content.Context;
import android.view.View;

public class FrontiaSocialShare {

	private FrontiaSocialShareContent content;
	private String mediaType;

	public void setContext(Context context) {
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setParentView(View parentView) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType,
			FrontiaSocialShareListener listener, boolean showEditor) {
		this.content = content;
		this.mediaType = mediaType;
		listener.onSuccess();
	}

	public FrontiaSocialShareContent getContent() {
		return content;
	}

	public String getMediaType() {
		return mediaType;
	}
}
