/*
 * Holds one check-out event message string, set once in the constructor and never changed
 * afterwards.
 */
package com.jalriro.android.Event;

/**
 * 账平退房事件：微信支付结果页核验成功后发出，退房页收到后完成退房
 */
public class GivewayRoomEvent {

    private String message;

    public GivewayRoomEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
