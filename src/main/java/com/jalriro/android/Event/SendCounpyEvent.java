/*
 * Carries one string value that is set at construction and can be read or replaced through its
 * getter and setter. It has no other logic.
 */
package com.jalriro.android.Event;

public class SendCounpyEvent {

    private String loginsendcounpy;

    /**
     * 赋值
     */
    public SendCounpyEvent(String string) {
        this.loginsendcounpy = string;
    }

    public String getLoginsendcounpy() {
        return loginsendcounpy;
    }

    public void setLoginsendcounpy(String loginsendcounpy) {
        this.loginsendcounpy = loginsendcounpy;
    }
}
