package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing): the real one drives the Alipay app and Alipay's
 * servers, which cannot run here. Every payment answers unpaid ("6001"); only a test's own call
 * to {@link #answerPaidForTest} makes the next one answer paid ("9000").
 */
public class PayTask {
    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Test use only: the next payment answers paid. */
    public static void answerPaidForTest() {
        paidForTest = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (paidForTest) {
            paidForTest = false;
            result.put("resultStatus", "9000");
            result.put("result", "paid " + orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "unpaid: no Alipay here");
        }
        return result;
    }
}
