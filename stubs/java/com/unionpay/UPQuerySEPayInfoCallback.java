/*
 * Stand-in for the UnionPay SDK (com.unionpay), which no registry serves: the callback of the query
 * for the phone's secure-element pay (Android Pay / Huawei Pay and the like). The app implements
 * it; JalriRoTools.initAndroidPay delivers the answer.
 */
package com.unionpay;

import android.os.Bundle;

/**
 * 手机 Pay 信息查询回调。
 */
public interface UPQuerySEPayInfoCallback {

    /** 支持：seName 如 "Huawei Pay"，seType 为类型代码，cardNumbers 为已绑卡数。 */
    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    /** 不支持或查询失败。 */
    void onError(String seName, String seType, String errorCode, String errorDesc);
}
