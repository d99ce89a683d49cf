// Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service that is not rebuilt: it always answers unpaid
// (resultStatus 6001, cancelled by the user). Only a test's own call to setAnswer may make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "9000".equals(answer) ? "" : "用户取消");
        return result;
    }
}
