/*
 * Wraps one ResetUserInfo object, which stays null until setUserInfo is called.
 */
package com.jalriro.android.bean;

public class ResetResponse {

    private ResetUserInfo userInfo;

    public ResetUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ResetUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
