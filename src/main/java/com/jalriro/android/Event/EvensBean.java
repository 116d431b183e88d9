/*
 * Holds one payment-result message string, set once in the constructor and only read back
 * afterwards.
 */
package com.jalriro.android.Event;

/**
 * 支付结果事件（粘性）：如微信支付页发出 "升级微信支付成功"，会员卡升级页据此完成升级
 */
public class EvensBean {

    private String message;

    public EvensBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
