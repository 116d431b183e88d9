/*
 * Stand-in for the old WeChat SDK package (com.tencent.mm.sdk), which no registry serves: the base
 * of an answer from WeChat.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * 微信返回的响应。
 */
public abstract class BaseResp {

    /** 响应类型：5 为支付结果。 */
    public abstract int getType();
}
