/*
 * Fetches the payment methods the server supports for one business type and turns them into a list
 * of ViewFactory.PayType values for subclasses. The request starts from initData, so it is sent as
 * soon as the controller is constructed, with the progress indicator shown. A valid reply is
 * mapped entry by entry through getPayTypeData, unknown ids are dropped, and the result goes to
 * the abstract onSuccess on the main thread. An invalid reply produces no callback at all.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.enums.AndroidPay;
import com.jalriro.android.enums.PayCase;
import com.jalriro.android.nethelper.GetSupportPayTypeNethelper;
import com.jalriro.android.tools.ViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

abstract class BasePayTypeController<T> extends BaseController<T> {

    BasePayTypeController(Context context, T t) {
        super(context, t);
    }

    @Override
    protected void initData() {
        // Invoked from the BaseController constructor, before any subclass fields are set.
        RetrofitManager.getInstance(getContext())
                .kosMosService
                .getPayTypes(getParamMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<GetSupportPayTypeNethelper.SupportPayTypeBean>(new SubscriberOnNextListener<GetSupportPayTypeNethelper.SupportPayTypeBean>() {
                    @Override
                    public void onNext(GetSupportPayTypeNethelper.SupportPayTypeBean httpResult) {
                        if (checkDataValid(httpResult)) {
                            List<GetSupportPayTypeNethelper.SupportPayTypeBean.ResponseDataBean> list = httpResult.getResponseData();
                            List<ViewFactory.PayType> payTypeList = getPayTypeList(list);
                            BasePayTypeController.this.onSuccess(payTypeList);
                        }
                    }
                }, getContext(), true));

    }

    @NonNull
    private Map<String, String> getParamMap() {
        Map<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("busType", getPayCaseType());
        return stringHashMap;
    }

    /**
     * Default business type sent as busType; subclasses may override it, but the override runs
     * during construction and must not rely on subclass fields.
     */
    String getPayCaseType() {
        return PayCase.MEMBER_CAR_UPGRATE.getType();
    }

    /**
     * Receives the mapped list, which can be empty when no returned id matches a known type.
     */
    abstract void onSuccess(List<ViewFactory.PayType> list);

    /**
     * Valid means a non-null reply with result "0" and at least one entry.
     */
    private boolean checkDataValid(GetSupportPayTypeNethelper.SupportPayTypeBean httpResult) {
        if (httpResult != null) {
            List<GetSupportPayTypeNethelper.SupportPayTypeBean.ResponseDataBean> list = httpResult.getResponseData();
            if ("0".equals(httpResult.getResult())
                    && list != null
                    && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a server pay-type id to its PayType by comparing it with each known id in turn, and
     * returns null when none matches. Android Pay counts only when LoginState reports support; its
     * icon and, if non-empty, its name come from LoginState rather than from the reply.
     */
    @Nullable
    private ViewFactory.PayType getPayTypeData(int payTypeInt, String recommend, String payName) {
        ViewFactory.PayType payTypeData = null;
        if (payTypeInt == ViewFactory.PayType.WEIXIN.getPayTypeId()) {
            payTypeData = ViewFactory.PayType.WEIXIN;
        } else if (payTypeInt == ViewFactory.PayType.ALIPAY.getPayTypeId()) {
            payTypeData = ViewFactory.PayType.ALIPAY;
        } else if (payTypeInt == ViewFactory.PayType.CHUXUKA.getPayTypeId()) {
            payTypeData = ViewFactory.PayType.CHUXUKA;
        } else if (payTypeInt == ViewFactory.PayType.YINLIAN.getPayTypeId()) {
            payTypeData = ViewFactory.PayType.YINLIAN;
        } else if (payTypeInt == ViewFactory.PayType.JINDON.getPayTypeId()) {
            payTypeData = ViewFactory.PayType.JINDON;
        } else if (payTypeInt == ViewFactory.PayType.YIWANTONG.getPayTypeId()) {
            payTypeData = ViewFactory.PayType.YIWANTONG;
        } else if (payTypeInt == ViewFactory.PayType.YUNSANFU.getPayTypeId()) {
            payTypeData = ViewFactory.PayType.YUNSANFU;
        } else if (payTypeInt == ViewFactory.PayType.ANDROID_PAY.getPayTypeId()
                && LoginState.getIsSupportAndroidPay(getContext())) { // Android Pay
            payTypeData = ViewFactory.PayType.ANDROID_PAY;
            payTypeData.setImgResId(getResId());
            String str = LoginState.getAndroidPayName(getContext());
            if (!TextUtils.isEmpty(str)) {
                payTypeData.setPayNameStr(str);
            }
        }
        // The setters act on the PayType value itself, so the description and name stay on it for
        // later readers. The server display name replaces the name for every type except Android
        // Pay.
        if (payTypeData != null) {
            payTypeData.setDes(recommend);

            if (payName != null && payTypeData != ViewFactory.PayType.ANDROID_PAY) {
                payTypeData.setPayNameStr(payName);
            }
        }
        return payTypeData;
    }

    /**
     * Returns the HUAWEI icon only when the stored Android Pay type equals HUAWEI's type; any
     * other value gives the SAMSUNG icon.
     */
    private int getResId() {
        String androidPayType = LoginState.getAndroidPayType(getContext());
        return androidPayType.equals(AndroidPay.HUAWEI.getType()) ?
                AndroidPay.HUAWEI.getResId() : AndroidPay.SAMSUNG.getResId();

    }

    private List<ViewFactory.PayType> getPayTypeList(List<GetSupportPayTypeNethelper.SupportPayTypeBean.ResponseDataBean> responseData) {
        List<ViewFactory.PayType> list = new ArrayList<>();
        for (int i = 0; i < responseData.size(); i++) {
            // A payType that is not a decimal integer makes parseInt throw NumberFormatException
            // inside onNext.
            int payTypeInt = Integer.parseInt(responseData.get(i).getPayType());
            String recommend = responseData.get(i).getRecommendDec();
            String payName = responseData.get(i).getPayDisplayName();
            ViewFactory.PayType payTypeData = getPayTypeData(payTypeInt, recommend, payName);
            if (payTypeData != null) {
                list.add(payTypeData);
            }
        }
        return list;
    }
}
