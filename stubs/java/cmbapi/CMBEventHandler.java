/*
 * Stand-in for the CMB (China Merchants Bank) pay SDK (cmbapi), which no registry serves: what the
 * payment answer is handed to.
 */
package cmbapi;

/**
 * 支付结果回调。
 */
public interface CMBEventHandler {

    void onResp(CMBResponse response);
}
