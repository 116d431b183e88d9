/*
 * Exposes a scrolling list's visible position range and its attached child views by index.
 */
package com.jalriro.android.activity.friends.widgets.videolist.visibility.scroll;

import android.view.View;

public interface ItemsPositionGetter {
    int getLastVisiblePosition();

    int getFirstVisiblePosition();

    View getChildAt(int index);

    int getChildCount();

    int indexOfChild(View view);
}
