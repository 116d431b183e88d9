/*
 * Requests one page of newly opened stores through the shared Retrofit service and reports the
 * outcome to a KeySearchNSListener. The call runs on an io thread and its result is delivered on
 * the main thread inside a ProgressSubscriber, which can show a dialog. A result code of "0"
 * counts as success; any other code sends the server message to onError.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.SearchHotelBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Des: new store open business
 */

public class KeySearchNSController extends BaseController<KeySearchNSController.KeySearchNSListener> {
    public KeySearchNSController(Context context, KeySearchNSListener listerne) {
        super(context, listerne);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroy() {

    }
    /**
     * Requests one page of newly opened stores.
     * @param pageindex
     * @param pagesize
     * @param canShowDialog
     */
    public void onRequest(int pageindex, String   pagesize , boolean canShowDialog){
        // The page index is sent as decimal text; for example, page 2 is sent as "2". The page
        // size is passed through as given.
        Map<String,String> map = new HashMap<>();
        map.put("pageindex",pageindex+"");
        map.put("pagesize",pagesize);
        // Work runs on Schedulers.io() and observeOn moves the result to the main thread, so the
        // listener may touch views directly. canShowDialog is handed to ProgressSubscriber.
        RetrofitManager.getInstance(getContext()).kosMosService.GetNewStoreOpening(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SearchHotelBean>(new SubscriberOnNextListener<SearchHotelBean>() {
                                                                       @Override
                                                                       public void onNext(SearchHotelBean httpResult) {
                                                                           if(null != getListerne()){
                                                                               // Only a result of exactly "0" counts as success;
                                                                               // any other code, including null, goes to onError
                                                                               // with the server message.
                                                                               if("0".equals(httpResult.getResult())){
                                                                                   getListerne().onSuccess(httpResult);
                                                                               }else{
                                                                                   getListerne().onError(httpResult.getMessage());
                                                                               }
                                                                           }
                                                                       }
                                                                   }, getContext(),
                        canShowDialog));
    }
    public interface KeySearchNSListener{
        public void onSuccess(SearchHotelBean httpResult);
        public void onError(String message);
    }
}
