package com.bramevia.tea.utils;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through Alipay.
 */
public class AlipayHelper {

    /**
     * The message code under which the result is posted; PayWayActivity reads it as its
     * ALIPAY_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;

    private final Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hands the signed order string from the server to Alipay on a worker thread, as the payment
     * call blocks until the user has finished, and posts the answer to handler: what is
     * SDK_PAY_FLAG and obj the result map ("resultStatus" is "9000" when paid, "result" then holds
     * the payment's JSON).
     */
    public void payAction(final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }).start();
    }
}
