/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. Nothing is
 * sent to any platform. open() shows the share board as a list dialog (the platforms of
 * setDisplayList, then the addButton entries) and hands the picked entry to the board listener, or
 * shares to the picked platform when there is none. share() reports to the UMShareListener:
 * onStart at once, then, on the main thread, onResult, or onError with the throwable a test set
 * through setTestError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次分享：设置平台、内容、回调后 share()，或 open() 打开分享面板。
 */
public class ShareAction {

    /**
     * Test hook with no counterpart in the SDK; being static, it governs every later share of
     * every ShareAction until it is set back to null.
     */
    private static Throwable sTestError;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<SHARE_MEDIA> mDisplayList = new ArrayList<>();
    private final List<String> mButtonWords = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;
    private Object mMedia;
    private AlertDialog mBoard;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /** 测试用：之后的分享以 onError(platform, error) 结束；传 null 恢复为成功。 */
    public static void setTestError(Throwable error) {
        sTestError = error;
    }

    /** 分享面板上列出的平台。 */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList.clear();
        for (SHARE_MEDIA platform : platforms) {
            mDisplayList.add(platform);
        }
        return this;
    }

    /** 在分享面板上加一个自定义按钮；点它时 SnsPlatform.mShowWord 为 showWord。 */
    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        // keyWord, icon and grayIcon are ignored here, so the board shows text only; the SDK's
        // board shows the icon and passes the keyword on in SnsPlatform.
        mButtonWords.add(showWord);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        mMedia = min;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /** 分享到 setPlatform 的平台，结果交给 setCallback 的回调。 */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener callback = mCallback;
        // Without a callback this stub does nothing, whereas the SDK's share() does not need a
        // callback to share.
        if (callback == null) {
            return;
        }
        if (platform == null || mMedia == null) {
            callback.onError(platform, new IllegalStateException("share platform and media must be set"));
            return;
        }
        final Throwable error = sTestError;
        callback.onStart(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(platform, error);
                } else {
                    callback.onResult(platform);
                }
            }
        });
    }

    /** 打开分享面板。 */
    public void open() {
        close();
        final List<SHARE_MEDIA> platforms = new ArrayList<>(mDisplayList);
        final List<String> words = new ArrayList<>(mButtonWords);
        String[] labels = new String[platforms.size() + words.size()];
        for (int i = 0; i < platforms.size(); i++) {
            labels[i] = platformName(platforms.get(i));
        }
        for (int i = 0; i < words.size(); i++) {
            labels[platforms.size() + i] = buttonLabel(words.get(i));
        }
        mBoard = new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform snsPlatform = new SnsPlatform();
                        SHARE_MEDIA media = null;
                        if (which < platforms.size()) {
                            media = platforms.get(which);
                            snsPlatform.mShowWord = platformName(media);
                        } else {
                            snsPlatform.mShowWord = words.get(which - platforms.size());
                        }
                        if (mBoardListener != null) {
                            mBoardListener.onclick(snsPlatform, media);
                        } else if (media != null) {
                            setPlatform(media).share();
                        }
                    }
                })
                .create();
        mBoard.show();
    }

    /** 关闭分享面板。 */
    public void close() {
        if (mBoard != null && mBoard.isShowing()) {
            mBoard.dismiss();
        }
        mBoard = null;
    }

    /** 自定义按钮的文字：showWord 是字符串资源名时用资源，否则用原文。 */
    private String buttonLabel(String showWord) {
        int id = mActivity.getResources().getIdentifier(showWord, "string", mActivity.getPackageName());
        return id != 0 ? mActivity.getString(id) : showWord;
    }

    private static String platformName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            case SMS:
                return "短信";
            case EMAIL:
                return "邮件";
            default:
                return platform.name();
        }
    }
}
