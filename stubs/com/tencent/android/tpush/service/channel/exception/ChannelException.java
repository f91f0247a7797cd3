// Stand-in for the XG push SDK (see XGPushManager): a failed push channel.
package com.tencent.android.tpush.service.channel.exception;

public class ChannelException extends Exception {

	public final int errorCode;

	public ChannelException(int errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}
}
