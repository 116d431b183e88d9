/*
 * Checks at construction whether the device supports UnionPay SE payments and stores the result
 * through LoginState. It also loads the activity images named in a saved, semicolon-separated path
 * list. The images are shown only when exactly mActivityCount of them, 15, decode from disk. The
 * listener is told synchronously inside the constructor, and destroy recycles the loaded bitmaps.
 */
package com.jalriro.android.activity.controllers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.DonwloadSaveImgUtils;
import com.jalriro.android.tools.JalriRoTools;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Des: the index page for activty, packing JalriRoTools#initAndroidPay;
 */

public class IndexController {
    /** activity bitmaps loaded from the local disk */
    private List<Bitmap> mBitmapList;
    /** is show activity */
    private boolean mIsShowActivity = false;
    /** activity count */
    private int mActivityCount = 15;
    private Context mContext;
    private LoadBitMapListener mListener;

    /**
     * The pay query starts before initData, and onLoadBitMapComplete can fire before the
     * constructor returns, so the listener must be ready when it is passed in.
     */
    public IndexController(Context context,LoadBitMapListener listener){
        this.mContext = context;
        this.mListener = listener;
        initSupportAndroidPay();
        initData();
    }
    private void initSupportAndroidPay() {
        JalriRoTools.initAndroidPay(mContext,mAndroidPayCallback);
    }

    /**
     * Keeps the support flag in LoginState: errors and an empty or null SE type store false, and a
     * non-empty type stores the type, the name and true.
     */
    private UPQuerySEPayInfoCallback mAndroidPayCallback = new UPQuerySEPayInfoCallback() {

        @Override
        @SuppressLint("ShowToast")
        public void onError(String seName, String seType, String errorCode, String errorDesc) {
            LoginState.setIsSupportAndroidPay(mContext,false);
        }
        @Override
        public void onResult(String seName, String seType, int cardNumbers, Bundle reserved) {
            if("".equals(seType) || seType == null){
                LoginState.setIsSupportAndroidPay(mContext,false);
            }else {
                LoginState.setAndroidPayType(mContext,seType);
                LoginState.setAndroidPayName(mContext,seName);
                LoginState.setIsSupportAndroidPay(mContext,true);
            }
        }
    };

    /**
     * Needs the show flag on and exactly 15 names. split drops trailing empty strings, so "a;b;"
     * counts as 2 names. A file that cannot be read is skipped: with 15 names and one missing file
     * only 14 bitmaps load, the flag stays false and the listener is not called.
     */
    private void initData(){
        boolean canShowActivity = LoginState.getCanShowActivity(mContext);
        String activityPath = LoginState.getActivityPath(mContext);
        if(checkDataValid(canShowActivity,activityPath)){
            String[] pathArray = activityPath.split(";");
            mBitmapList = new ArrayList<>();
            for(int i = 0; i < pathArray.length; i ++){
                Bitmap bitMap = getBitMap(pathArray[i]);
                if(bitMap != null){
                    mBitmapList.add(bitMap);
                }
            }
            if(mBitmapList.size() != mActivityCount){
                mIsShowActivity = false;
            }else {
                mIsShowActivity = true;
                if(mListener != null && mBitmapList != null){
                    mListener.onLoadBitMapComplete(mBitmapList);
                }
            }
        }
    }
    /**
     * The file path is the activity image directory plus the name. Any exception, or a stream that
     * cannot be decoded, gives null.
     */
    private Bitmap getBitMap(String fileName) {
        Bitmap bitmap = null;
        try {
            FileInputStream fs = new FileInputStream(DonwloadSaveImgUtils.getActivityImgPath()
                    + fileName);
            bitmap = BitmapFactory.decodeStream(fs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private boolean checkDataValid(boolean canShowActivity, String activityPath) {
        boolean isDataValid = false;
        if(!canShowActivity || TextUtils.isEmpty(activityPath)){
            return isDataValid;
        }
        String[] pathArray = activityPath.split(";");
        if(pathArray.length == mActivityCount){
            isDataValid = true;
        }
        return isDataValid;
    }
    /**
     * Recomputes the flag from the loaded list on each call, so it is false when nothing was
     * loaded.
     */
    public boolean isShowActivity(){
        if(mBitmapList != null && mBitmapList.size() == mActivityCount){
            mIsShowActivity = true;
        }else {
            mIsShowActivity = false;
        }
        return mIsShowActivity;
    }
    /**
     * The bitmaps are recycled but kept in the list, so anything holding getBitmapList() must not
     * draw them after this.
     */
    public void destroy(){
        if(mBitmapList != null && mBitmapList.size() > 0){
            for(Bitmap bitmap : mBitmapList){
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
        System.gc();
    }
    public List<Bitmap> getBitmapList() {
        return mBitmapList;
    }
    public interface LoadBitMapListener{
        void onLoadBitMapComplete(List<Bitmap> bitmapList);
    }
}
