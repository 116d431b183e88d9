/*
 * Supplies list entries by position, along with the total number of entries.
 */
package com.jalriro.android.activity.friends.widgets.videolist.visibility.scroll;

import com.jalriro.android.activity.friends.widgets.videolist.visibility.items.ListItem;

public interface ItemsProvider {
    ListItem getListItem(int position);
    int listItemSize();
}
