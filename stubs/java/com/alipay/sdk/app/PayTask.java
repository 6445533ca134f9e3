/*
 * Stand-in for the Alipay SDK's payment call. The SDK is not served by the package registries
 * here, and the payment service behind it is not rebuilt: no order is sent anywhere, and every
 * order comes back not paid (resultStatus "4000", the payment failed). Only a test can make it
 * answer "paid", by handing its own payment result to setPaidResultForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String paidResultForTest;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: from now on orders are answered with resultStatus "9000" and this text as
     * "result"; null goes back to "not paid".
     */
    public static void setPaidResultForTest(String result) {
        paidResultForTest = result;
    }

    /**
     * Answers with the keys "resultStatus", "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        if (paidResultForTest != null) {
            answer.put("resultStatus", "9000");
            answer.put("result", paidResultForTest);
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "4000");
            answer.put("result", "");
            answer.put("memo", "支付服务不可用");
        }
        return answer;
    }
}
