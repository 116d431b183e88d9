package com.jalriro.android.activity.controllers;

import android.content.Context;
import android.support.annotation.Nullable;

import com.jalriro.android.tools.ViewFactory;

import java.util.List;

/**
 * file describe：the Member Card up amount Controller
 */

public class MemberCarUpController extends MemberCardNewController {

    public MemberCarUpController(Context context, MeCardUpPayTypeCallBack listerne) {
        super(context, listerne);
    }

    /**
     * filter DebitCard and CreditCard about China UnionPay, the value of K_COINS is directly removed.
     *
     * @return PayType List
     */
    @Nullable
    @Override
    public List<ViewFactory.PayType> getPayTypeList(){
        // The parent list is filtered in place, so K_COINS and the unsupported types are also
        // removed from the stored list.
        List<ViewFactory.PayType> list = super.getPayTypeList();
        if(list != null) {
            filterPayTypeList(list);
            list.remove(ViewFactory.PayType.K_COINS);
        }
        return list;
    }
}
