/*
 * Stand-in for the CMB (China Merchants Bank) pay SDK (cmbapi), which no registry serves: the API
 * the pay screen talks to; CMBApiFactory makes it.
 */
package cmbapi;

import android.content.Intent;

/**
 * 一网通支付 API。
 */
public interface CMBApi {

    /** 记下 handler，之后的支付结果交给它；返回 intent 里是否带着结果（替身的结果不经 intent，总是 false）。 */
    boolean handleIntent(Intent intent, CMBEventHandler handler);

    boolean isCMBAppInstalled();

    /** 发起支付；参数不全或要走的 App 未安装时抛 IllegalArgumentException。 */
    void sendReq(CMBRequest request);
}
