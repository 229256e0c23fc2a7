/*
 * Reads the status, result and memo fields from a payment result map and keeps them for later
 * checks and logging.
 */
package com.example.ilaw66lawyer.zfbapi;

import java.util.Map;

/**
 * 支付宝支付结果: the map PayTask.payV2 returns. resultStatus "9000" = paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // Keys missing from the map leave the matching field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Intended for logs; null fields print as "null" inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
