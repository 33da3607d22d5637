/*
 * Copies the two entries from the payment result map when constructed; a missing key leaves the
 * field null.
 */
package com.privera.cunke.utils.alipay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus ("9000" = paid) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
