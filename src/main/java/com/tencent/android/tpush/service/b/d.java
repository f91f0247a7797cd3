/*
 * Runnable that, when run, passes three fields of its captured c to b.access$3800.
 */
package com.tencent.android.tpush.service.b;

class d implements Runnable {
    
    final c a;
    
    d( c outer ) {
        this.a = outer;
    }

    @Override
    public void run() {
        b.access$3800( this.a.c_3, this.a.a, this.a.b_3 );
    }

}
