/*
 * A list entry that can be made active or deactivated, given its view and adapter position.
 */
package com.jalriro.android.activity.friends.widgets.videolist.visibility.items;

import android.view.View;

public interface ListItem {
    void setActive(View newActiveView, int newActiveViewPosition);
    void deactivate(View currentView, int position);
}
