/*
 * Receives the available pay types from BasePayTypeController, forwards them to the listener, and
 * keeps its own copy with K_COINS put first. On each read it strips a fixed set of pay types from
 * that copy. The list is null until the first onSuccess, and reads change the stored list in
 * place.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;
import android.support.annotation.Nullable;

import com.jalriro.android.tools.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * file describe：the Member Card new Controller
 */

public class MemberCardNewController extends BasePayTypeController<MemberCardNewController.MeCardUpPayTypeCallBack> {

    /**
     * Built only in onSuccess; getPayTypeList returns null before then.
     */
    private List<ViewFactory.PayType> mPayTypeList;

    public MemberCardNewController(Context context, MeCardUpPayTypeCallBack listerne) {
        super(context, listerne);
    }
    /**
     * MemberCardNewController comment
     * add to custom PayTypeList
     */
    @Override
    void onSuccess(List<ViewFactory.PayType> payType){
        // The listener gets the list exactly as received, before K_COINS is added and before any
        // filtering.
        if(getListerne() != null) {
            getListerne().call(payType);
        }
        addPayTypeList(payType);
    }
    private void addPayTypeList(List<ViewFactory.PayType> payType){
        if(mPayTypeList == null){
            mPayTypeList = new ArrayList<>();
        }
        // Clearing first makes a repeated onSuccess replace the stored types rather than add to
        // them.
        mPayTypeList.clear();
        mPayTypeList.add(ViewFactory.PayType.K_COINS);
        mPayTypeList.addAll(payType);
    }
    /**
     * MemberCardNewController comment
     * Get the PayType List
     *
     * @return PayType List
     */
    @Nullable
    public List<ViewFactory.PayType> getPayTypeList(){
        // Filters the stored list in place, so the removed types are gone for all later readers.
        if(mPayTypeList != null){
            filterPayTypeList(mPayTypeList);
        }
        return mPayTypeList;
    }

    /** no support collection payment types */
    void filterPayTypeList(List<ViewFactory.PayType> list){
        // List.remove(Object) drops only the first match, so a pay type listed twice keeps one
        // copy.
        list.remove(ViewFactory.PayType.CHUXUKA);
        list.remove(ViewFactory.PayType.YINLIAN);
        list.remove(ViewFactory.PayType.JINDON);
        list.remove(ViewFactory.PayType.YIWANTONG);
        list.remove(ViewFactory.PayType.YUNSANFU);
        list.remove(ViewFactory.PayType.ANDROID_PAY);
    }

    @Override
    public void destroy() {
        // Releases shared state in the ViewFactory singleton, not anything owned by this
        // controller.
        ViewFactory.getInstance().destroys();
    }
    public interface MeCardUpPayTypeCallBack extends BasePayTypeListener{}
}
