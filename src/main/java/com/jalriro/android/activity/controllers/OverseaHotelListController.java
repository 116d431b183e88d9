/*
 * Loads overseas hotel data for an OverseaCountryListener: the country list when data is
 * initialised, the hotel list for the selected country, and recommendation content. Each request
 * runs on the io scheduler and is observed on the main thread. Its response is checked before the
 * matching success callback is called. Subscriber errors, responses that fail the checks, and
 * exceptions thrown while handling a response all end in onErrors, which calls the listener's
 * onError. The country list is expected to come first, since a hotel search uses the id of
 * whichever country entry the caller has marked selected.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberListener;
import com.jalriro.android.adapter.OverseaHotelCountryAdpater;
import com.jalriro.android.bean.OverseaHotelCountryBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.bean.TravelHotCityBean;
import com.jalriro.android.common.Constans;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OverseaHotelListController extends BaseController<OverseaHotelListController.OverseaCountryListener> {


    public OverseaHotelListController(Context mContext, OverseaCountryListener overseaCountryListener) {
        super(mContext, overseaCountryListener);
    }

    @Override
    protected void initData() {
        // The country list is requested as soon as the controller initialises its data, with no
        // parameters.
        initCountry();
    }

    private void setCountryCallBack(List<OverseaHotelCountryBean.ResponseDataBean> data) {
        if (getListerne() != null) {
            getListerne().onSuccess(data);
        } else {
            // This branch runs only when the listener is null, and onErrors checks the listener
            // again, so in practice nothing is reported.
            onErrors();
        }
    }

    /**
     * 获取海外酒店列表
     *
     * @param countryData
     */
    public void initOverseaHotelList(List<OverseaHotelCountryAdpater.CountryData> countryData) {
        HashMap<String, String> requestParams = new HashMap<>();
        // The country id is an empty string when no country is selected, and the request is still
        // sent; the hotel code is always sent empty.
        String countryCode = getCountryId(countryData);
        String hotelCode = "";
        requestParams.put("countryId", countryCode);
        requestParams.put("hotelcode", hotelCode);
        requestParams.put("days", Constans.CHECKOUTDAYS_ITEM);
        requestParams.put("checkintime", Constans.CHECKINTIME);
        RetrofitManager.getInstance(getContext()).
                kosMosService.getOverseaHotelList(requestParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<>(new SubscriberListener<SearchHotelBean>() {
                    @Override
                    public void onError(SearchHotelBean hotelBean) {
                        onErrors();
                    }

                    @Override
                    public void onNext(SearchHotelBean hotelBean) {
                        try {
                            // Any exception inside this block, including one thrown by the
                            // listener, is caught and turned into onError.
                            if (checkOverseaHotelListDataValid(hotelBean)) {
                                if (getListerne() != null) {
                                    getListerne().onOveaseaHotelListSuccess(hotelBean);
                                }
                            } else {
                                onErrors();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onErrors();
                        }
                    }
                }, getContext(),false));
    }

    /**
     * Returns the id of the first selected entry, or "" for a null list, an empty list or no
     * selection; for entries [unselected, selected A, selected B] it returns A's id.
     */
    private String getCountryId(List<OverseaHotelCountryAdpater.CountryData> countryData) {
        String countryCode = "";
        if (countryData != null && countryData.size() > 0) {
            for (int i = 0; i < countryData.size(); i++) {
                if (countryData.get(i).isSelect()) {
                    countryCode = countryData.get(i).getData().getCountryId();
                    break;
                }
            }
        }
        return countryCode;
    }

    /**
     * Valid means non-null, result "0" and non-null response data; the contents of the response
     * data are not examined.
     */
    private boolean checkOverseaHotelListDataValid(SearchHotelBean hotelBean) {
        if (hotelBean != null) {
            String msuccess = "0";
            if (msuccess.equals(hotelBean.getResult())) {
                SearchHotelBean.ResponseData responseData = hotelBean.getResponseData();
                if (responseData != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取国家列表
     */
    private void initCountry() {
        HashMap<String, String> requestParams = new HashMap<>();
        RetrofitManager.getInstance(getContext()).
                kosMosService.getOverseaHotelCountryList(requestParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<>(new SubscriberListener<OverseaHotelCountryBean>() {
                    @Override
                    public void onError(OverseaHotelCountryBean overseaHotelCountryBean) {
                        onErrors();
                    }

                    @Override
                    public void onNext(OverseaHotelCountryBean overseaHotelCountryBean) {
                        try {
                            // Unlike the hotel list check, this one also requires a non-empty
                            // country list, so an empty list is reported as an error.
                            if (checkCountryDataValid(overseaHotelCountryBean)) {
                                List<OverseaHotelCountryBean.ResponseDataBean> countrys = overseaHotelCountryBean.getResponseData();
                                //设置获取数据
                                setCountryCallBack(countrys);
                            } else {
                                onErrors();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onErrors();
                        }
                    }
                }, getContext(),false));
    }

    /**
     * Shared error path for every request in this controller; it does nothing when no listener is
     * set.
     */
    private void onErrors() {
        if (getListerne() != null) {
            getListerne().onError();
        }
    }

    private boolean checkCountryDataValid(OverseaHotelCountryBean overseaHotelCountryBean) {
        if (overseaHotelCountryBean != null) {
            String msuccess = "0";
            if (msuccess.equals(overseaHotelCountryBean.getResult())) {
                List<OverseaHotelCountryBean.ResponseDataBean> countrys = overseaHotelCountryBean.getResponseData();
                if (countrys != null && countrys.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // The null check has an empty body, so destroy releases nothing.
        if (getListerne() != null) {

        }
    }

    /**
     * The caller's parameters are sent unchanged. Success requires a non-empty items array, and
     * the result code is not checked. If data or its response data is null, the
     * NullPointerException is caught and reported through onError.
     */
    public void requestRecomment(HashMap<String, String> para) {
        RetrofitManager.getInstance(getContext()).
                kosMosService.getRecommentContent(para).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<>(new SubscriberListener<TravelHotCityBean>() {
                    @Override
                    public void onError(TravelHotCityBean data) {
                        onErrors();
                    }

                    @Override
                    public void onNext(TravelHotCityBean data) {
                        try{

                            TravelHotCityBean.Items[] items=data.getResponseData().getItems();

                            if(items!=null&&items.length>0){
                                if (getListerne() != null) {
                                    getListerne().onRecommentListSuccess(data);
                                }
                            }else{
                                onErrors();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            onErrors();
                        }
                    }
                },getContext(),false));
    }


    /**
     * One listener serves all three requests: onSuccess carries countries, the two other success
     * methods carry hotel and recommendation results, and onError is shared.
     */
    public interface OverseaCountryListener {
        void onSuccess(List<OverseaHotelCountryBean.ResponseDataBean> data);

        void onError();

        void onOveaseaHotelListSuccess(SearchHotelBean hotelBean);
        void onRecommentListSuccess(TravelHotCityBean data);
    }


}
