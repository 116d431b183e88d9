/*
 * Stand-in for the NetEase captcha SDK (com.netease.nis.captcha), which no registry serves: the
 * listener a Captcha reports to.
 */
package com.netease.nis.captcha;

/**
 * 滑动验证码回调。
 */
public interface CaptchaListener {

    /** 验证结束：validate 非空表示通过，交给服务端二次校验。 */
    void onValidate(String result, String validate, String message);

    /** 验证码已加载。 */
    void onReady(boolean ret);

    void onError(String errormsg);

    /** 用户关闭了验证码。 */
    void onCancel();

    void closeWindow();
}
