/*
 * Voucher list fragment that supplies the hotel layout to the paging logic in BaseVocherFragment.
 */
package com.jalriro.android.activity.fragment;

import com.jalriro.android.R;

/**
 * 酒店Fragment
 */

public class HotelFragment extends BaseVocherFragment {

    @Override
    int getLayoutId() {
        return R.layout.fragment_hotel;
    }

}
