/*
 * Voucher list fragment that supplies the food layout to the paging logic in BaseVocherFragment.
 */
package com.jalriro.android.activity.fragment;

import com.jalriro.android.R;

/**
 * 美食Fragment
 */

public class FoodFragment extends BaseVocherFragment {

    @Override
    int getLayoutId() {
        return R.layout.fragment_food;
    }

}
