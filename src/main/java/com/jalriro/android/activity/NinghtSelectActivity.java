package com.jalriro.android.activity;

/**
 * 凌晨房查询 (push "morningRoomHotelSearch", "iszero"): the late-night search page, that is
 * SelectTimeAndPlaceActivity (city, keyword and dates, then the late-night hotel list or map).
 */
public class NinghtSelectActivity extends SelectTimeAndPlaceActivity {
}
