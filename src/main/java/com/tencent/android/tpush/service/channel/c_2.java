/*
 * Implements the two callbacks of a socket-channel creation: a(int, String) handles failure and
 * a(SocketChannel, StrategyItem) handles success. Both lock the owning b_2, clear its k flag, and
 * work on its shared state: the pending request list g, the client map h, the client field j and
 * the one-shot retry flag n.
 */
package com.tencent.android.tpush.service.channel;

import com.tencent.android.tpush.horse.data.StrategyItem;
import com.tencent.android.tpush.logging.TLog;
import com.tencent.android.tpush.service.c.a;
import com.tencent.android.tpush.service.channel.a.c;
import com.tencent.android.tpush.service.channel.exception.ChannelException;

import java.nio.channels.SocketChannel;
import java.util.concurrent.ConcurrentHashMap;

class c_2 implements com.tencent.android.tpush.horse.n {
    
    final b_2 a_3;
    
    c_2( b_2 owner ) {
        this.a_3 = owner;
    }

    @Override
    public void a( int errCode, String msg ) {
        TLog.d(b_2.e, ">>> ICreateSocketChannelCallback.onFailure, err=" + errCode + "msg:" + msg);
        synchronized( a_3 ) {
            TLog.d( b_2.e, ">>> ICreateSocketChannelCallback.onFailure>>APNUtil.checkNetWork(PushServiceManager.getContext())" + a.g(com.tencent.android.tpush.service.i.e()) + "@@shouldRetryCheckClient:" + a_3.n );
            a_3.k = false;
            // Requests are failed and dropped when a.g reports false for the context or the single
            // retry is used up; otherwise n is cleared and a_3.g() runs, so a second failure fails
            // the queue.
            if( !a.g( com.tencent.android.tpush.service.i.e() ) || !a_3.n ) {
                // 处理发包失败的情况，通知并清空request队列
                ChannelException ce = new ChannelException(errCode,msg);
                for( m request : a_3.g ) {
                    if( request.d_2 != null ) {
                        // Each request with a non-null callback d_2 gets the same ChannelException
                        // built from errCode and msg.
                        request.d_2.a( request.c, ce, a_2.a() );
                    }
                }
                a_3.g.clear();
            }
            else {
                // 只重试一次
                a_3.n = false;
                a_3.g();
            }
            
            // Runs after either branch, so with n now false and a.g true, a_3.j() is called even
            // right after a retry.
            if( !a_3.n && a.g( com.tencent.android.tpush.service.i.e() ) ) {
                a_3.j();
            }
        }
    }

    @Override
    public void a( SocketChannel socketChannel, StrategyItem currentItem ) {
        TLog.d( b_2.e, ">>> ICreateSocketChannelCallback.onSuccess: socketChannel(" + socketChannel + "), current strategy item(" + currentItem + ")" );
        synchronized( a_3 ) {
            a_3.k = false;
            try {
                // The c_3 and d_2 settings are recomputed only when the item's a() value differs
                // from the stored o.
                if( !b_2.o.equals( currentItem.a() ) ) {
                    switch (com.tencent.android.tpush.service.c.d.d( com.tencent.android.tpush.service.i.e() )) {
                    case 1:
                        b_2.c_3 = b_2.b_3;
                        break;
                    case 2:
                        // Case 2 halves b_3 with integer division, for example 101 becomes 50;
                        // cases 1, 3 and 4 copy it, and any other value leaves c_3 unchanged.
                        b_2.c_3 = b_2.b_3 / 2L;
                        break;
                    case 3:
                        b_2.c_3 = b_2.b_3;
                        break;
                    case 4:
                        b_2.c_3 = b_2.b_3;
                        break;
                    }
                    b_2.d_2 = 2L;

                    b_2.o = currentItem.a();
                }

                // i() false picks a.a; i() and h() both true pick a.d, which also gets the item's
                // a() and b(); i() true with h() false picks a.c.
                a_3.j = currentItem.i() ? currentItem.h() ? new com.tencent.android.tpush.service.channel.a.d( socketChannel, b_2.b(), currentItem.a(), currentItem.b() ) : new c( socketChannel, b_2.b() ) : new com.tencent.android.tpush.service.channel.a.a( socketChannel, b_2.b() );

                TLog.d( b_2.e, ">>> ICreateSocketChannelCallback.onSuccess >>> create client(" + a_3.j + ")" );

                // A request taken from l.a().b() is passed to access$4000 with 0 before the client
                // is started.
                m request = com.tencent.android.tpush.service.l.a().b();
                if( request != null ) b_2.access$4000( a_3, 0, request );
                a_3.j.start();
                a_3.h.clear();
                // Clearing h first leaves the new client as its only key, with an empty map.
                a_3.h.put( a_3.j, new ConcurrentHashMap<>() );
                a_3.j();
                // Success re-arms the one-shot retry used by the failure path.
                a_3.n = true;
            }
            catch( Exception e ) {
                // An exception is only logged; k has already been cleared, and n stays as it was.
                TLog.e( b_2.e, ">>> ICreateSocketChannelCallback.onSuccess >>> exception occur!", e );
            }
        }
    }
}
