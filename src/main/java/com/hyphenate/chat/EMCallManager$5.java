/*
 * Delivers queued call state changes on the given Looper's thread, passing each state and its
 * error with the owning manager to EMCallManager._access$100.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.l.k;

import com.hyphenate.util.EMLog;

class EMCallManager$5 extends Handler {
    final EMCallManager this$0;

    /**
     * Messages are handled on the thread of this looper, not on the thread that sent them.
     */
    EMCallManager$5(final EMCallManager manager, final Looper looper) {
        super(looper);
        this.this$0 = manager;
    }

    @Override
    public void handleMessage(final Message message) {
        // The message carries the new call state and its error as a pair
        final k pair = (k)message.obj;
        // These casts throw ClassCastException if the message object holds other types.
        final EMCallStateChangeListener.CallState state = (EMCallStateChangeListener.CallState)pair.a;
        final EMCallStateChangeListener.CallError callError = (EMCallStateChangeListener.CallError)pair.b;
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage BEGIN ---- state:" + state);
        EMCallManager._access$100(this.this$0, state, callError);
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage  END  ----");
    }
}
