/*
 * Sends an order's user id, order number and coordinates, each encrypted with DesEncrypt, to the
 * automatic room selection service, and reports the outcome to an OrderDetailListener. The
 * listener gets room numbers only when the result code is "0" and the response allows self-service
 * room choice. Every other response goes to onError. The listener is looked up again for each
 * callback and skipped when null. initData and destroy do no work here.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.AutoChooseRoomBean;
import com.jalriro.android.common.DesEncrypt;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailController extends BaseController<OrderDetailController.OrderDetailListener> {


    public OrderDetailController(Context mContext, OrderDetailListener orderDetailListener) {
        super(mContext, orderDetailListener);
    }

    public void autoChooseRoom(final String userid, final String orderid, final String lat, final String lng) {
        Map<String, String> requestParams = new HashMap<>();
        try {
            // If any encryption call throws, the exception is only printed and the request still
            // goes out with the fields added before it; for example, a failure on lat leaves only
            // userId and resvNo in the map.
            requestParams.put("userId", DesEncrypt.encrypt(userid));
            requestParams.put("resvNo", DesEncrypt.encrypt(orderid));
            requestParams.put("lat", DesEncrypt.encrypt(lat));
            requestParams.put("lng", DesEncrypt.encrypt(lng));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and the result is observed on the main thread, so
        // listener callbacks may update views directly.
        RetrofitManager.getInstance(getContext()).
                kosMosService.autoChooseRoom(requestParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<AutoChooseRoomBean>() {
                    @Override
                    public void onNext(AutoChooseRoomBean autoChooseRoomBean) {
                        String resultSuccess = "0";
                        if (resultSuccess.equals(autoChooseRoomBean.getResult())) {
                            if (getListerne() != null) {
                                // A "0" result alone is not enough: when self-service selection is
                                // disallowed, the caller gets onError, just as for a failed
                                // result.
                                if (autoChooseRoomBean.isIsAllowSelfHelpChooseRoom()) {
                                    getListerne().onSuccess(autoChooseRoomBean.getRoomNos());
                                } else {
                                    getListerne().onError();
                                }
                            }
                        } else {
                            if (getListerne() != null) {
                                getListerne().onError();
                            }
                        }

                    }
                }, getContext(),false));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void destroy() {

    }

    /**
     * Callback contract for autoChooseRoom: onSuccess receives the room numbers exactly as the
     * response holds them, and onError takes no detail about the cause.
     */
    public interface OrderDetailListener {
        void onSuccess(String[] roomNos);

        void onError();

    }


}
