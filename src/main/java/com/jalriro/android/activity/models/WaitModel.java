/*
 * Fetches the activity skin configuration as soon as the model is constructed, decides from it
 * whether the activity skin may be shown, and then tells the caller to continue. The response
 * passes checkDataValid and checkIdAndState, after which the first skin's state and id pick a
 * branch that writes title colors and the show flag through LoginState. checkFileValid matches the
 * skin's picture URLs from getList against files on disk, and deleteFileAndStartServices clears
 * those files and starts a download service. Each branch of the response handler, the error
 * handler and the constructor's catch calls setOnNext once.
 */
package com.jalriro.android.activity.models;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberListener;
import com.jalriro.android.bean.ActivityPlaneBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.DonwloadSaveImgUtils;
import com.jalriro.android.tools.DownLoadActivityIdsService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaitModel implements BaseModel {
    /**
     * Receives onNextStep once a decision is made; may be null, in which case setOnNext does
     * nothing.
     */
    private WaitModedelCallBack mCallBack;
    private Context mContext;

    public WaitModel(WaitModedelCallBack callBack, Context context) {
        this.mContext = context;
        this.mCallBack = callBack;
        // Exceptions thrown while building or subscribing to the request are caught so the caller
        // still gets its next step instead of waiting for a response.
        try {
            getActivityPlane();
        } catch (Exception e) {
            e.printStackTrace();
            setOnNext();
        }
    }

    /**
     * Runs the request on an IO thread and delivers its result on the Android main thread, where
     * the LoginState writes and the callback happen.
     */
    private void getActivityPlane() throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "");
        RetrofitManager.getInstance(mContext).kosMosService.getActivityPlane(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberListener<ActivityPlaneBean>() {
                    @Override
                    public void onNext(ActivityPlaneBean data) {
                        // Only a result of "0" counts as success; a null or any other result goes
                        // straight to the next step without touching stored state.
                        String resultCode = "0";
                        if (!resultCode.equals(data.getResult())) {
                            setOnNext();
                        } else if (!checkDataValid(data)) {
                            setOnNext();
                        } else {
                            // Only the first skin in the list is used; checkDataValid has already
                            // ensured it exists.
                            ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean = data.getResponseData().getAppSkins().get(0);
                            String isHasActivity = bean.getIsHasActivity();
                            String programName = bean.getSkinId();
                            // A skin with an empty or null state or id is ignored, leaving stored
                            // settings as they were.
                            if (!checkIdAndState(bean)) {
                                setOnNext();
                            } else {
                                String activityIds = LoginState.getActivityIds(mContext);
                                // If either color already contains '#', both stored colors are
                                // cleared; otherwise each gets a '#' prefix, so "FF6600" is stored
                                // as "#FF6600".
                                if (bean.getTitleColorS().contains("#") || bean.getTitleColorN().contains("#")) {
                                    LoginState.setSelectActivityColor(mContext, "");
                                    LoginState.setUnSelectActivityColor(mContext, "");
                                } else {
                                    LoginState.setSelectActivityColor(mContext, "#" + bean.getTitleColorS());
                                    LoginState.setUnSelectActivityColor(mContext, "#" + bean.getTitleColorN());
                                }
                                // State "1": the activity may show only when the stored id equals
                                // the skin id and every picture is on disk; otherwise the flag is
                                // cleared and the pictures are fetched again.
                                if (isHasActivity.equals(ActivityState.EFFECT.getState())) {
                                    if (!TextUtils.isEmpty(activityIds) && programName.equals(activityIds)) {
                                        if (checkFileValid(bean)) {
                                            LoginState.setCanShowActivity(mContext, true);
                                            setOnNext();
                                        } else {
                                            LoginState.setCanShowActivity(mContext, false);
                                            // The caller continues before the old files are
                                            // deleted and the download service is started.
                                            setOnNext();
                                            deleteFileAndStartServices(bean);
                                        }
                                    } else {
                                        LoginState.setCanShowActivity(mContext, false);
                                        setOnNext();
                                        deleteFileAndStartServices(bean);
                                    }
                                } else if (isHasActivity.equals(ActivityState.UN_EFFECT.getState())) {
                                    LoginState.setCanShowActivity(mContext, false);
                                    if (!TextUtils.isEmpty(activityIds) && programName.equals(activityIds)) {
                                        if (checkFileValid(bean)) {
                                            setOnNext();
                                        } else {
                                            setOnNext();
                                            deleteFileAndStartServices(bean);
                                        }
                                    } else {
                                        setOnNext();
                                        deleteFileAndStartServices(bean);
                                    }
                                } else {
                                    LoginState.setCanShowActivity(mContext, false);
                                    DonwloadSaveImgUtils.deleteAllActivityFile();
                                    setOnNext();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ActivityPlaneBean activityPlaneBean) {
                        setOnNext();
                    }
                }, mContext, false));
    }

    /**
     * Removes every cached activity picture, then starts DownLoadActivityIdsService with the skin
     * bean and ActivityState.EFFECT as extras, even when the skin's own state is UN_EFFECT.
     */
    private void deleteFileAndStartServices(ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean) {
        DonwloadSaveImgUtils.deleteAllActivityFile();
        Intent serviceIntent = new Intent(mContext, DownLoadActivityIdsService.class);
        serviceIntent.putExtra("ActivityIdData", bean);
        serviceIntent.putExtra("ActivityIdState", ActivityState.EFFECT);
        mContext.startService(serviceIntent);
    }

    /**
     * Returns false if the picture folder check fails or any of the 15 pictures is missing, each
     * judged by the last path segment of its URL.
     */
    private boolean checkFileValid(ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean) {
        if (DonwloadSaveImgUtils.checkDirFile()) {
            List<String> list = getList(bean);
            boolean result = true;
            for (int i = 0; i < list.size(); i++) {
                // For "a/b/c.png" the name is "c.png"; a URL without '/' is used whole as the
                // name.
                String[] split = list.get(i).split("/");
                String fileName = split[split.length - 1];
                // A miss found on one pass is returned at the start of the next; a miss on the
                // last URL falls through to the final return, so either way the result is false.
                if (!result) {
                    return result;
                } else {
                    if (DonwloadSaveImgUtils.checkFileExist(fileName)) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
            return result;
        } else {
            return false;
        }
    }

    @NonNull
    private List<String> getList(ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean) {
        String activeHeadlinesPicUrl = bean.getActiveHeadlinesPicUrl();
        String loginAndCourtesyPicUrl = bean.getLoginAndCourtesyPicUrl();
        String searchHotelPicUrl = bean.getSearchHotelPicUrl();
        String nearbySearchPicUrl = bean.getNearbySearchPicUrl();
        String leisureRoomPicUrl = bean.getLeisureRoomPicUrl();
        String firstPageClickPicUrl = bean.getFirstPageClickPicUrl();
        String firstPageUnClickPicUrl = bean.getFirstPageUnClickPicUrl();
        String orderClickPicUrl = bean.getOrderClickPicUrl();
        String orderUnClickPicUrl = bean.getOrderUnClickPicUrl();
        String travelAssistantClickPicUrl = bean.getTravelAssistantClickPicUrl();
        String travelAssistantUnClickPicUrl = bean.getTravelAssistantUnClickPicUrl();
        String greenWalletClickPicUrl = bean.getGreenWalletClickPicUrl();
        String greenWalletUnClickPicUrl = bean.getGreenWalletUnClickPicUrl();
        String mineClickPicUrl = bean.getMineClickPicUrl();
        String mineUnClickPicUrl = bean.getMineUnClickPicUrl();
        List<String> list = new ArrayList<>();
        list.add(activeHeadlinesPicUrl);
        list.add(loginAndCourtesyPicUrl);
        list.add(searchHotelPicUrl);
        list.add(nearbySearchPicUrl);
        list.add(leisureRoomPicUrl);
        list.add(firstPageClickPicUrl);
        list.add(firstPageUnClickPicUrl);
        list.add(orderClickPicUrl);
        list.add(orderUnClickPicUrl);
        list.add(travelAssistantClickPicUrl);
        list.add(greenWalletClickPicUrl);
        list.add(travelAssistantUnClickPicUrl);
        list.add(greenWalletUnClickPicUrl);
        list.add(mineClickPicUrl);
        list.add(mineUnClickPicUrl);
        return list;
    }

    /**
     * True only when the response data is present, the skin list is non-empty and its first entry
     * is non-null.
     */
    private boolean checkDataValid(ActivityPlaneBean data) {
        ActivityPlaneBean.ResponseDataBean skinBean = data.getResponseData();
        if ((skinBean != null)) {
            List<ActivityPlaneBean.ResponseDataBean.AppSkinsBean> appSkins = skinBean.getAppSkins();
            if (appSkins != null && appSkins.size() > 0) {
                ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean = appSkins.get(0);
                if (bean != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both fields must hold at least one character.
     */
    private boolean checkIdAndState(ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean) {
        String isHasActivity = bean.getIsHasActivity();
        String programName = bean.getSkinId();
        if (!TextUtils.isEmpty(isHasActivity) && !TextUtils.isEmpty(programName)) {
            return true;
        } else {
            return false;
        }
    }

    private void setOnNext() {
        if (mCallBack != null) {
            mCallBack.onNextStep();
        }
    }

    /**
     * Nothing is released; the subscription is not kept after subscribe, so its handler may still
     * run after this call.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * State codes the server sends in isHasActivity; getState gives the string that onNext
     * compares against, and EFFECT is passed to the download service as a Serializable Intent
     * extra.
     */
    public enum ActivityState implements Serializable {
        UN_EFFECT("0"), EFFECT("1"), OUT_OF_DATE("2"), CANCLE("3");

        private String mState;

        ActivityState(String state) {
            mState = state;
        }

        public String getState() {
            return mState;
        }

        /**
         * Changes the code of the shared constant for the whole process, and with it which server
         * value onNext matches.
         */
        public void setState(String state) {
            mState = state;
        }
    }

    /**
     * Only onNextStep is called by this class; the inherited onCallBack is not used here.
     */
    public interface WaitModedelCallBack extends BaseCallBack<ActivityPlaneBean> {
        void onNextStep();
    }
}
