/*
 * Downloads all fifteen skin images for one activity, one after another, on the IntentService
 * worker thread through DonwloadSaveImgUtils.downloadImg. Each image is saved under the last path
 * segment of its URL, and the file names are joined in list order. Only after the last image
 * succeeds are the skin id and the joined names written to LoginState. An empty URL or a failed
 * download stops the run through fail().
 */
package com.jalriro.android.tools;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.jalriro.android.activity.models.WaitModel;
import com.jalriro.android.bean.ActivityPlaneBean;
import com.jalriro.android.common.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台下载活动皮肤图片。由 WaitModel 启动，extra "ActivityIdData" 为皮肤数据，"ActivityIdState" 为活动状态。
 * 全部图片下载成功后记录皮肤编号和以 ";" 连接的图片文件名（顺序与首页读取的顺序一致），
 * 状态为生效时允许首页展示活动；任一张失败则删除已下载的文件，下次启动重新下载。
 */
public class DownLoadActivityIdsService extends IntentService {

    public DownLoadActivityIdsService() {
        super("DownLoadActivityIdsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean =
                (ActivityPlaneBean.ResponseDataBean.AppSkinsBean) intent.getSerializableExtra("ActivityIdData");
        WaitModel.ActivityState state = (WaitModel.ActivityState) intent.getSerializableExtra("ActivityIdState");
        // A missing skin bean ends the run without touching stored state or files.
        if (bean == null) {
            return;
        }
        StringBuilder path = new StringBuilder();
        for (String url : getUrlList(bean)) {
            if (TextUtils.isEmpty(url)) {
                fail();
                return;
            }
            String[] split = url.split("/");
            // The file name is the text after the last "/", so ".../skin/head.png" is saved as
            // head.png.
            String fileName = split[split.length - 1];
            if (!DonwloadSaveImgUtils.downloadImg(url, fileName)) {
                fail();
                return;
            }
            // A ";" goes before every name except the first, so three files give
            // "a.png;b.png;c.png".
            if (path.length() > 0) {
                path.append(";");
            }
            path.append(fileName);
        }
        LoginState.setActivityIds(this, bean.getSkinId());
        LoginState.setShowActivityPath(this, path.toString());
        // A null state or any state other than EFFECT leaves the can-show flag as it was; only
        // EFFECT turns it on.
        if (state == WaitModel.ActivityState.EFFECT) {
            LoginState.setCanShowActivity(this, true);
        }
    }

    private void fail() {
        // Clears every file in the directory, including files from earlier runs, and turns showing
        // off.
        DonwloadSaveImgUtils.deleteAllActivityFile();
        LoginState.setCanShowActivity(this, false);
    }

    /**
     * 活动的 15 张图片，顺序同 WaitModel 校验的顺序
     */
    private List<String> getUrlList(ActivityPlaneBean.ResponseDataBean.AppSkinsBean bean) {
        List<String> list = new ArrayList<>();
        list.add(bean.getActiveHeadlinesPicUrl());
        list.add(bean.getLoginAndCourtesyPicUrl());
        list.add(bean.getSearchHotelPicUrl());
        list.add(bean.getNearbySearchPicUrl());
        list.add(bean.getLeisureRoomPicUrl());
        list.add(bean.getFirstPageClickPicUrl());
        list.add(bean.getFirstPageUnClickPicUrl());
        list.add(bean.getOrderClickPicUrl());
        list.add(bean.getOrderUnClickPicUrl());
        list.add(bean.getTravelAssistantClickPicUrl());
        list.add(bean.getGreenWalletClickPicUrl());
        list.add(bean.getTravelAssistantUnClickPicUrl());
        list.add(bean.getGreenWalletUnClickPicUrl());
        list.add(bean.getMineClickPicUrl());
        list.add(bean.getMineUnClickPicUrl());
        return list;
    }
}
