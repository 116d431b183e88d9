/*
 * Stand-in for the old WeChat SDK package (com.tencent.mm.sdk), which no registry serves. It is
 * billing: by default WeChat is not installed, so isWXAppInstalled() and sendReq() answer false and
 * nothing is paid. A test may call setTestPaid(true): then WeChat counts as installed, and a PayReq
 * sent comes back paid the way WeChat returns it, by starting the app's <package>.wxapi.WXPayEntryActivity
 * with the answer in the intent, which handleIntent hands to onResp (type 5).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 生成微信 API 实例。
 */
public class WXAPIFactory {

    private static final String EXTRA_RESP_TYPE = "_wxapi_command_type";
    private static boolean sPaid;

    /** context 在此时可以尚未就绪（界面字段初始化时调用），只在发请求时使用。 */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    /** 测试用：true 时微信视为已安装，支付请求返回已支付；false 恢复为未安装。 */
    public static void setTestPaid(boolean paid) {
        sPaid = paid;
    }

    private static class StandInWXAPI implements IWXAPI {

        private final Context mContext;
        private String mAppId;

        StandInWXAPI(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // The WeChat SDK checks whether the WeChat app is on the device; here the test flag
            // alone decides.
            return sPaid;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return sPaid;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!sPaid || req == null) {
                return false;
            }
            String pkg = mContext.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_RESP_TYPE, req.getType());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                return false;
            }
            final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
            // WeChat's own BaseResp also carries errCode (0 for success); this answer carries only
            // the request type.
            handler.onResp(new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            });
            return true;
        }
    }
}
