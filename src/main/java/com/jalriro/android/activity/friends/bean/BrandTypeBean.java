/*
 * Wraps a BrandInfo.BrandType with two independent selection flags that both start false, so a
 * list entry can record whether it is selected and, separately, whether it is detail-selected.
 */
package com.jalriro.android.activity.friends.bean;

import com.jalriro.android.activity.BrandInfo;

import java.io.Serializable;

public class BrandTypeBean implements Serializable {
    private BrandInfo.BrandType mType;

    private boolean mIsSelect = false;
    private boolean mIsDetailSelect = false;

    public boolean isDetailSelect() {
        return mIsDetailSelect;
    }

    public void setDetailSelect(boolean detailSelect) {
        mIsDetailSelect = detailSelect;
    }




    /**
     * Stores only the type; both flags keep their false defaults until their setters run.
     */
    public BrandTypeBean(BrandInfo.BrandType type){
        this.mType = type;

    }

    public BrandInfo.BrandType getType() {
        return mType;
    }

    public void setType(BrandInfo.BrandType type) {
        mType = type;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }
}
