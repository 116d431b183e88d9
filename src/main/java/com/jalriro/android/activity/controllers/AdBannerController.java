/*
 * Requests the ad banner list for a page and hands it to a listener on the main thread. onRequest
 * builds the query, and the Retrofit call runs on an io thread. ProgressSubscriber then delivers
 * the parsed AdBannerBean to onNext, which chooses between the listener's onSuccess and onError
 * from the result code.
 */
package com.jalriro.android.activity.controllers;

import android.app.Activity;
import android.content.Context;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.AdBannerBean;
import com.jalriro.android.common.CityState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 广告位
 */

public class AdBannerController extends BaseController<AdBannerController.GetAdBannerListener> {


    /**
     * The listener is stored by BaseController, which also calls initData here; both lifecycle
     * hooks are empty in this class.
     */
    public AdBannerController(Context context, GetAdBannerListener GetAdBannerListener) {
        super(context, GetAdBannerListener);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void destroy() {
    }

    public interface GetAdBannerListener {
        void onSuccess(List<AdBannerBean.ResponseDataBean.AdbannerListBean> result);

        void onError(String errorMsg);
    }

    /**
     * The context must be an Activity, because it is cast for CityState.getCityId; isLoading is
     * passed on to ProgressSubscriber.
     */
    public void onRequest(String pageId, boolean isLoading) {
        Map<String, String> hashmap = new HashMap<>();
        // The city value joins the chosen city id and the located city id with a comma, so ids 1
        // and 2 give "1,2".
        hashmap.put("city", CityState.getCityId((Activity) getContext())
                + "," + CityState.getLocationCityId(getContext()));
        hashmap.put("pageid", pageId);

        RetrofitManager.getInstance(getContext())
                .kosMosService
                .GetAdBanner(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AdBannerBean>(new SubscriberOnNextListener<AdBannerBean>() {
                    @Override
                    public void onNext(AdBannerBean httpResult) {
                        // Result "0" with a missing or empty banner list calls neither callback,
                        // so the listener hears nothing; any other result calls onError with the
                        // server message.
                        if (getListerne() != null) {
                            if ("0".equals(httpResult.getResult())) {
                                if (httpResult.getResponseData() != null
                                        && httpResult.getResponseData().getAdbannerList() != null
                                        && httpResult.getResponseData().getAdbannerList().size() > 0) {
                                    getListerne().onSuccess(httpResult.getResponseData().getAdbannerList());
                                }
                            } else {
                                getListerne().onError(httpResult.getMessage());
                            }

                        }
                    }
                }, getContext(), isLoading));
    }
}
