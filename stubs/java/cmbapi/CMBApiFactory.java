/*
 * Stand-in for the CMB (China Merchants Bank) pay SDK (cmbapi), which no registry serves. It is
 * billing: by default the CMB app is not installed (a request for the app route throws
 * IllegalArgumentException) and the H5 cashier comes back unpaid, mRespCode -1 "用户取消支付", to the
 * handler last given to handleIntent. A test may call setTestPaid(true): then the app counts as
 * installed and every request comes back paid, mRespCode 0 with a result notice JSON ("noticeData"
 * with orderNo, amount, date, merchantNo, branchNo copied from the request's "reqData" when the
 * request data is such JSON).
 */
package cmbapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生成一网通支付 API 实例。
 */
public class CMBApiFactory {

    private static boolean sPaid;

    public static CMBApi createCMBAPI(Context context, String appId) {
        return new StandInCMBApi();
    }

    /** 测试用：true 时视为已安装掌上生活且支付成功，false 恢复为未安装、未支付。 */
    public static void setTestPaid(boolean paid) {
        sPaid = paid;
    }

    private static class StandInCMBApi implements CMBApi {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private CMBEventHandler mEventHandler;

        @Override
        public boolean handleIntent(Intent intent, CMBEventHandler handler) {
            mEventHandler = handler;
            return false;
        }

        @Override
        public boolean isCMBAppInstalled() {
            // Nothing on the device is checked in this stub, whereas the SDK looks for the
            // installed CMB app.
            return sPaid;
        }

        @Override
        public void sendReq(CMBRequest request) {
            if (TextUtils.isEmpty(request.mRequestData)) {
                throw new IllegalArgumentException("mRequestData is empty");
            }
            boolean appRoute = TextUtils.isEmpty(request.mH5Url);
            if (appRoute && TextUtils.isEmpty(request.mCMBJumpUrl)) {
                throw new IllegalArgumentException("mCMBJumpUrl and mH5Url are both empty");
            }
            if (appRoute && !sPaid) {
                throw new IllegalArgumentException("CMB app is not installed");
            }
            final CMBResponse response = new CMBResponse();
            if (sPaid) {
                response.mRespCode = 0;
                response.mRespMsg = paidNotice(request.mRequestData);
            } else {
                response.mRespCode = -1;
                response.mRespMsg = "用户取消支付";
            }
            // No app or H5 page is opened. The answer is posted to the main looper, so it arrives
            // after sendReq returns. It goes to whichever handler handleIntent last set by the
            // time the task runs, or to none.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mEventHandler != null) {
                        mEventHandler.onResp(response);
                    }
                }
            });
        }

        private static String paidNotice(String requestData) {
            JSONObject reqData = new JSONObject();
            try {
                JSONObject request = new JSONObject(requestData);
                JSONObject inner = request.optJSONObject("reqData");
                if (inner != null) {
                    reqData = inner;
                }
            } catch (JSONException e) {
                // 请求数据不是 JSON：通知中的订单字段留空
            }
            try {
                String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
                JSONObject notice = new JSONObject();
                notice.put("noticeType", "PAYRESULT");
                notice.put("orderNo", reqData.optString("orderNo"));
                notice.put("amount", reqData.optString("amount"));
                notice.put("date", reqData.optString("date", now.substring(0, 8)));
                notice.put("dateTime", now);
                notice.put("merchantNo", reqData.optString("merchantNo"));
                notice.put("branchNo", reqData.optString("branchNo"));
                notice.put("bankDate", now.substring(0, 8));
                notice.put("bankSerialNo", now);
                notice.put("noticeSerialNo", now);
                notice.put("discountFlag", "N");
                notice.put("discountAmount", "0.00");
                JSONObject answer = new JSONObject();
                answer.put("version", "1.0");
                answer.put("charset", "UTF-8");
                answer.put("signType", "SHA-256");
                // The sign stays empty in this stub, while the bank's notices are signed.
                answer.put("sign", "");
                answer.put("noticeData", notice);
                return answer.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
