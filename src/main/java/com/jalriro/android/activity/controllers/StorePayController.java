/*
 * Payment type controller for stored-value cards. It supplies the CHU_ZHI_PAY case type to
 * BasePayTypeController, removes the payment methods that do not apply from the list it receives,
 * and hands the rest to the listener. destroy tears down the shared ViewFactory instance.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;

import com.jalriro.android.enums.PayCase;
import com.jalriro.android.tools.ViewFactory;

import java.util.List;

/**
 * 储值卡
 */

public class StorePayController extends BasePayTypeController<BasePayTypeListener> {


    public StorePayController(Context mContext, BasePayTypeListener basePayTypeListerne) {
        super(mContext, basePayTypeListerne);
    }

    @Override
    String getPayCaseType() {
        return PayCase.CHU_ZHI_PAY.getType();
    }


    @Override
    public void destroy() {
        ViewFactory.getInstance().destroys();
    }

    /**
     * The list is filtered in place just before it is passed on. When the listener is null the
     * list is left untouched.
     */
    @Override
    void onSuccess(List<ViewFactory.PayType> payTypes) {
        if (getListerne() != null) {
            filterPayTypeList(payTypes);
            getListerne().call(payTypes);
        }
    }

    /**
     * List.remove(Object) drops only the first matching element, and types not in the list are
     * ignored without error.
     */
    private void filterPayTypeList(List<ViewFactory.PayType> data) {
        data.remove(ViewFactory.PayType.CHUXUKA);
        data.remove(ViewFactory.PayType.YINLIAN);
        data.remove(ViewFactory.PayType.JINDON);
        data.remove(ViewFactory.PayType.YUNSANFU);
        data.remove(ViewFactory.PayType.ANDROID_PAY);
        data.remove(ViewFactory.PayType.K_COINS);
    }


}
