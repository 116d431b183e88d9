/*
 * Pairs a BrandInfo.DetailBrandType with one selection flag that starts false; the constructor
 * sets the type, setType can replace it later, and the flag changes only through setSelect.
 */
package com.jalriro.android.activity.friends.bean;

import com.jalriro.android.activity.BrandInfo;

import java.io.Serializable;

public class DetailBrandBean implements Serializable{
    private BrandInfo.DetailBrandType mType;

    private boolean mIsSelect = false;

    public DetailBrandBean(BrandInfo.DetailBrandType type){
        this.mType = type;

    }

    public BrandInfo.DetailBrandType getType() {
        return mType;
    }

    public void setType(BrandInfo.DetailBrandType type) {
        mType = type;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }
}
