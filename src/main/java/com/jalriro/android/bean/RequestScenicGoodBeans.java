/*
 * Pairs a goods identifier with a count, both held as unvalidated Strings, so a numeric count must
 * be turned into text first.
 */
package com.jalriro.android.bean;

public class RequestScenicGoodBeans {

    private String GoodsId;
    private String Count;

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }
}
