/*
 * Stand-in for the CMB (China Merchants Bank) pay SDK (cmbapi), which no registry serves: the
 * answer of a payment.
 */
package cmbapi;

/**
 * 一网通支付结果：mRespCode 0 为成功，mRespMsg 成功时为结果通知 JSON。
 */
public class CMBResponse {

    public int mRespCode;
    public String mRespMsg;
}
