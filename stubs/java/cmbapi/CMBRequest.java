/*
 * Stand-in for the CMB (China Merchants Bank) pay SDK (cmbapi), which no registry serves: a payment
 * request, sent to the CMB app (mCMBJumpUrl) or to the H5 cashier (mH5Url).
 */
package cmbapi;

/**
 * 一网通支付请求。
 */
public class CMBRequest {

    /** 服务端生成的请求数据（JSON）。 */
    public String mRequestData;
    /** 掌上生活 App 的跳转地址；为空时走 H5。 */
    public String mCMBJumpUrl;
    /** H5 收银台地址；为空时走 App。 */
    public String mH5Url;
    /** 方法，如 "pay"。 */
    public String mMethod;
}
