// Stand-in for the XG push SDK (see XGPushManager): the callback that learns whether the push
// socket channel could be opened.
package com.tencent.android.tpush.horse;

import com.tencent.android.tpush.horse.data.StrategyItem;

import java.nio.channels.SocketChannel;

public interface n {

	void a(int errCode, String msg);

	void a(SocketChannel socketChannel, StrategyItem currentItem);
}
