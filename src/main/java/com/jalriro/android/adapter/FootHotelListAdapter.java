/*
 * Reuses NewHotelListAdapter unchanged, passing the context and number straight to its
 * constructor.
 */
package com.jalriro.android.adapter;

import android.content.Context;

/**
 * 足迹里的酒店：行与酒店列表相同（足迹存的就是酒店列表里看过的酒店）
 */
public class FootHotelListAdapter extends NewHotelListAdapter {

    public FootHotelListAdapter(Context context, int number) {
        super(context, number);
    }
}
