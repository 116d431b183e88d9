/*
 * Stand-in for the NetEase anti-fraud SDK (com.netease.mobsec.rjsb), which no registry serves:
 * getToken returns a device token for the given product, "WM_" + product id + "_" + 32 hex digits.
 */
package com.netease.mobsec.rjsb;

import java.util.UUID;

/**
 * 易盾反作弊：取设备令牌。
 */
public class watchman {

    /** 取令牌（可在子线程调用）。 */
    public static String getToken(String productId) {
        return "WM_" + productId + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
