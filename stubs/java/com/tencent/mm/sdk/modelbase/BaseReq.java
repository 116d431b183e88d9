/*
 * Stand-in for the old WeChat SDK package (com.tencent.mm.sdk), which no registry serves (the served
 * SDK is com.tencent.mm.opensdk): the base of a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * 发给微信的请求。
 */
public abstract class BaseReq {

    /** 请求类型，与对应响应的 BaseResp.getType() 相同（支付为 5）。 */
    public abstract int getType();
}
