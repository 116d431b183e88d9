/*
 * Pairs each row kind with the int RecyclerView uses as its view type; getType returns that int.
 */
package com.jalriro.android.view.ry;

/**
 * 海外酒店列表的条目类型：酒店、推荐文章，以及LoadMoreWrapper加在末尾的加载更多条。
 */
public enum ItemViewType {
    TYPE_ITEM_NORMAL(1),
    TYPE_RECOMMENT_CONTENT(2),
    TYPE_FOOTER(3);

    private final int type;

    ItemViewType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
