// Stand-in for the Alipay SDK's PayTask (not served by any registry here): no payment is made.
// payV2 always answers unpaid (resultStatus "6001", cancelled by the user), unless a test's own
// call to setNextResultForTest sets the answer of the next payV2.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "6001";
    private static String nextStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** Tests only: the resultStatus the next payV2 answers with; later calls answer unpaid again. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextStatus = resultStatus;
    }

    /**
     * orderInfo and showLoading are ignored; the real payV2 pays that order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus;
            nextStatus = UNPAID;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "用户取消" : "");
        return result;
    }
}
