/*
 * Reply to a like or unlike request: CirclePresenter treats result "0" as success, passes "1101"
 * to Utils.isChangedPassword and shows message for any other code.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 点赞或取消点赞（addorcanclezan）的应答。
 */
public class AddPariseResult extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
