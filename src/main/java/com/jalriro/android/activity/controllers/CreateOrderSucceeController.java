/*
 * Loads the payment methods available after an order is created and returns them sorted for
 * display. getSupportPayType records whether Android Pay is allowed and has the activity run a
 * GetSupportPayTypeNethelper request with this controller as its callback. onSucessCallack maps
 * each reply entry to a PayType and wraps each recognized one, with its sort key and show type, in
 * a PayTypeConBean. It then orders the list and hands it to ResponsePayTypeDataCall. Replies that
 * fail the validity check produce no callback.
 */
package com.jalriro.android.activity.controllers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalriro.android.activity.CreateOrderSucceedActivity;
import com.jalriro.android.nethelper.GetSupportPayTypeNethelper;
import com.jalriro.android.nethelper.GetSupportPayTypeNethelper.SupportPayTypeBean;
import com.jalriro.android.nethelper.GetSupportPayTypeNethelper.SupportPayTypeCallBack;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.ViewFactory.PayType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CreateOrderSucceeController implements SupportPayTypeCallBack {



    private CreateOrderSucceedActivity mActivity;
    private ResponsePayTypeDataCall mCallBack;
    private boolean mIsSupportAndroidPay;

    public CreateOrderSucceeController(CreateOrderSucceedActivity activity, ResponsePayTypeDataCall callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    /**
     * 获取可支持的支付方式列表
     */
    public void getSupportPayType(NetHeaderHelper headerHelper, boolean isSupportAndroidPay) {
        // Kept for getPayTypeData, which runs later when the reply arrives; the flag from the
        // latest call is the one used.
        mIsSupportAndroidPay = isSupportAndroidPay;
        GetSupportPayTypeNethelper supportPayTypeNethelper = new GetSupportPayTypeNethelper(headerHelper, mActivity, this);
        mActivity.requestNetData(supportPayTypeNethelper);
    }

    @Override
    public void onSucessCallack(SupportPayTypeBean httpResult) {
        if (checkResponseDataValid(httpResult)) {
            List<SupportPayTypeBean.ResponseDataBean> list = httpResult.getResponseData();
            List<PayTypeConBean> listConBean = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                // A non-numeric payType throws NumberFormatException; ids with no known PayType
                // are skipped, so the list can be shorter than the reply.
                int payTypeInt = Integer.parseInt(list.get(i).getPayType());
                String recommend = list.get(i).getRecommendDec();
                String payName = list.get(i).getPayDisplayName();
                PayType payTypeData = getPayTypeData(payTypeInt, recommend, payName);
                if (payTypeData != null) {
                    PayTypeConBean payTypeConBean = getPayTypeConBean(list, i, payTypeData);
                    listConBean.add(payTypeConBean);
                }
            }
            sortList(listConBean);
            // With no callback registered, the built list is discarded.
            if (mCallBack != null) {
                mCallBack.onSucessCallacack(listConBean);
            }
        }
    }

    /**
     * Orders by ascending sort value, then by the localized display text of each type. For
     * example, sort 3 against sort 1 gives 2, so the sort-1 entry comes first; equal sorts fall
     * back to comparing the two strings.
     */
    private void sortList(List<PayTypeConBean> listConBean) {
        Collections.sort(listConBean, new Comparator<PayTypeConBean>() {
            @Override
            public int compare(PayTypeConBean s, PayTypeConBean t1) {
                int mapResult = s.getSort() - t1.getSort();
                return mapResult != 0 ? mapResult : mActivity.getString(s.getPayTypeData().getTextResId())
                        .compareTo(mActivity.getString(t1.getPayTypeData().getTextResId()));
            }
        });
    }

    /**
     * Copies the sort key and show type of entry i beside the mapped PayType.
     */
    @NonNull
    private PayTypeConBean getPayTypeConBean(List<SupportPayTypeBean.ResponseDataBean> list, int i, PayType payTypeData) {
        PayTypeConBean payTypeConBean = new PayTypeConBean();
        payTypeConBean.setSort(list.get(i).getSort());
        payTypeConBean.setPayTypeData(payTypeData);
        payTypeConBean.setShowType(list.get(i).getShowType());
        return payTypeConBean;
    }


    /**
     * Uses the same id-to-PayType mapping by successive comparisons and returns null when nothing
     * matches. Android Pay is accepted only when the stored flag is set, and it takes its icon and
     * name from the activity. The server display name is applied to every other matched type, and
     * the recommendation text to all of them.
     */
    @Nullable
    private PayType getPayTypeData(int payTypeInt, String recommend, String payName) {
        PayType payTypeData = null;
        if (payTypeInt == PayType.WEIXIN.getPayTypeId()) {
            payTypeData = PayType.WEIXIN;
        } else if (payTypeInt == PayType.ALIPAY.getPayTypeId()) {
            payTypeData = PayType.ALIPAY;
        } else if (payTypeInt == PayType.CHUXUKA.getPayTypeId()) {
            payTypeData = PayType.CHUXUKA;
        } else if (payTypeInt == PayType.YINLIAN.getPayTypeId()) {
            payTypeData = PayType.YINLIAN;
        } else if (payTypeInt == PayType.JINDON.getPayTypeId()) {
            payTypeData = PayType.JINDON;
        } else if (payTypeInt == PayType.YIWANTONG.getPayTypeId()) {
            payTypeData = PayType.YIWANTONG;
        } else if (payTypeInt == PayType.YUNSANFU.getPayTypeId()) {
            payTypeData = PayType.YUNSANFU;
        } else if (payTypeInt == PayType.ANDROID_PAY.getPayTypeId() && mIsSupportAndroidPay
                ) { // Android Pay
            payTypeData = PayType.ANDROID_PAY;
            payTypeData.setImgResId(mActivity.getAndroidPayResId());
            payTypeData.setPayNameStr(mActivity.getAndroidName());
        }
        if (payTypeData != null) {
            payTypeData.setDes(recommend);

            if (payName != null && payTypeData != PayType.ANDROID_PAY) {
                payTypeData.setPayNameStr(payName);
            }
        }
        return payTypeData;
    }

    public interface ResponsePayTypeDataCall {
        void onSucessCallacack(List<PayTypeConBean> list);
    }

    /**
     * Pairs a PayType with the server's sort key and show type for one entry of the sorted list.
     */
    public class PayTypeConBean implements Serializable {
        private int sort;
        private PayType payTypeData;
        private String ShowType;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getShowType() {
            return ShowType;
        }

        public void setShowType(String showType) {
            ShowType = showType;
        }

        public PayType getPayTypeData() {
            return payTypeData;
        }

        public void setPayTypeData(PayType payTypeData) {
            this.payTypeData = payTypeData;
        }
    }

    /**
     * True only for a non-null reply whose result is "0" and whose entry list is non-empty.
     */
    private boolean checkResponseDataValid(SupportPayTypeBean httpResult) {

        if (httpResult != null) {
            String result = "0";
            if (result.equals(httpResult.getResult())
                    && httpResult.getResponseData() != null
                    && httpResult.getResponseData().size() > 0) {
                return true;
            }
        }
        return false;
    }
}
