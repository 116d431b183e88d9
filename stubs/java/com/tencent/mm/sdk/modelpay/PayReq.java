/*
 * Stand-in for the old WeChat SDK package (com.tencent.mm.sdk), which no registry serves: a WeChat
 * Pay request, filled from the server's signed parameters.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 微信支付请求。
 */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    /** 支付请求类型 5。 */
    @Override
    public int getType() {
        return 5;
    }
}
