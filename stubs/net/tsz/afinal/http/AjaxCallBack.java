// Stand-in for the afinal library's request callback (see net.tsz.afinal.FinalHttp). The app
// overrides what it needs and calls super, so each step has an empty body here.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
