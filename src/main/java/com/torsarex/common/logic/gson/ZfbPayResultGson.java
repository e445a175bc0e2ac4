/*
 * Copies the three known keys of a payment result map into fields that cannot change after
 * construction. toString joins the three values in a fixed order: status, memo, result.
 */
package com.torsarex.common.logic.gson;

import java.util.Map;

/**
 * 支付宝同步返回结果（PayTask.payV2 返回的 Map：resultStatus、result、memo）。
 */
public class ZfbPayResultGson {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null. Keys other than the three are ignored, so a missing
     * key also reads back as null.
     */
    public ZfbPayResultGson(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
