// Stand-in for the Alipay SDK's PayTask (not served by any registry): billing that answers unpaid
// (resultStatus "6001", cancelled); only test code may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
        // The real SDK shows its pay screen over activity; the stand-in shows nothing.
    }

    /** For tests only: true makes payV2 answer paid ("9000"); false (the default) answers cancelled ("6001"). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Pays the signed order text (key=value pairs joined by '&'); answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = "6001";
        String result = "";
        String memo = "用户中途取消";
        if (paidForTest) {
            try {
                JSONObject order = new JSONObject();
                for (String pair : orderInfo.split("&")) {
                    if (pair.startsWith("biz_content=")) {
                        order = new JSONObject(URLDecoder.decode(pair.substring("biz_content=".length()), "UTF-8"));
                    }
                }
                JSONObject response = new JSONObject().put("code", "10000").put("msg", "Success")
                        .put("out_trade_no", order.optString("out_trade_no"))
                        .put("total_amount", order.optString("total_amount"));
                result = new JSONObject().put("alipay_trade_app_pay_response", response).toString();
                status = "9000";
                memo = "";
            } catch (JSONException | UnsupportedEncodingException e) {
                status = "4000";
                memo = "订单支付失败";
            }
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", result);
        answer.put("memo", memo);
        return answer;
    }
}
