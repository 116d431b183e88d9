/*
 * Stand-in for the NetEase captcha SDK (com.netease.nis.captcha), which no registry serves. No
 * puzzle is shown: Validate() reports onReady(true), then, on the main thread, the outcome a test
 * chose with setTestOutcome: "validate" (default) gives onValidate("true", token, "验证通过") with a
 * token of the form "NECAPTCHA_VALIDATE_" + 32 hex digits; "fail" gives onValidate("false", "",
 * "验证失败"); "cancel" gives onCancel().
 */
package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * 滑动验证码。
 */
public class Captcha {

    private static String sOutcome = "validate";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mCaptchaId;
    private CaptchaListener mListener;
    private boolean mDebug;
    private int mTimeout = 10000;
    private boolean mStarted;

    public Captcha(Context context) {
    }

    /** 测试用：之后的验证结果，"validate"、"fail" 或 "cancel"。 */
    public static void setTestOutcome(String outcome) {
        sOutcome = outcome;
    }

    public void setCaptchaId(String captchaId) {
        mCaptchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        mListener = listener;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /** 加载超时，毫秒。 */
    public void setTimeout(int timeout) {
        // The timeout is kept but never read, unlike the SDK, which uses it while loading the
        // puzzle; here onError comes only from Validate before a successful start.
        mTimeout = timeout;
    }

    /** 弹窗位置与大小；替身不显示弹窗。 */
    public void setPosition(int left, int top, int width, int height) {
    }

    /** 准备验证；没有 captchaId 或监听器时返回 false。 */
    public boolean start() {
        mStarted = mCaptchaId != null && mListener != null;
        return mStarted;
    }

    /** 开始一次验证，结果交给监听器。 */
    public void Validate() {
        if (!mStarted) {
            if (mListener != null) {
                mListener.onError("captcha not started");
            }
            return;
        }
        final CaptchaListener listener = mListener;
        final String outcome = sOutcome;
        listener.onReady(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(outcome)) {
                    listener.onCancel();
                } else if ("fail".equals(outcome)) {
                    listener.onValidate("false", "", "验证失败");
                } else {
                    String token = "NECAPTCHA_VALIDATE_"
                            + UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    listener.onValidate("true", token, "验证通过");
                }
            }
        });
    }
}
