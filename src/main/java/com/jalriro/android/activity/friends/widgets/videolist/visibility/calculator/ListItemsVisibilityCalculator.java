/*
 * Contract for reacting to list scrolling and to the scroll coming to rest.
 */
package com.jalriro.android.activity.friends.widgets.videolist.visibility.calculator;

public interface ListItemsVisibilityCalculator {
    void onScrollStateIdle();
    void onScrolled(int scrollState);
}
