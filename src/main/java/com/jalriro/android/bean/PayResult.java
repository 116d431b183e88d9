/*
 * Copies two entries out of the raw map once, at construction, and then exposes them read-only.
 */
package com.jalriro.android.bean;

import java.util.Map;

/**
 * 支付宝支付结果：由 PayTask.payV2 返回的 Map 构造，
 * resultStatus 为结果码（9000 表示支付成功），result 为需要验签的同步返回信息。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing; a missing key also gives null,
        // because Map.get returns null for it.
        if (rawResult == null) {
            return;
        }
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
