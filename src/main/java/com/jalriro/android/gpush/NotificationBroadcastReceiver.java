/*
 * Handles broadcasts about Getui notifications. For every broadcast it first cancels the
 * notification whose id arrives in the integer "type" extra. Only for the "notification_clicked"
 * action does it read the JSON string in the "payload" extra and route the user to a screen.
 * Routing happens in handlePushMessage, which logs analytics, pulls fields out of the payload,
 * optionally opens a banner page for a "url", and then picks one target activity from the
 * payload's "type" string, checking login state for screens that need a user. Every activity start
 * goes through a context wrapper that adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalriro.android.gpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalriro.android.activity.AcBannerActivity;
import com.jalriro.android.activity.ActivityMsgActivity;
import com.jalriro.android.activity.AddCommentActivity;
import com.jalriro.android.activity.BoardroomHotelListActivity;
import com.jalriro.android.activity.DetailQuestionActivity;
import com.jalriro.android.activity.GameListACtivity;
import com.jalriro.android.activity.GreenShopActivity;
import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.activity.JalriroLeisureHotelListActivity;
import com.jalriro.android.activity.HistoryCallListActivity;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.IndexActivity;
import com.jalriro.android.activity.JupshLoginActivity;
import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.activity.LoginRegistActivity;
import com.jalriro.android.activity.MemberBirthdayActivity;
import com.jalriro.android.activity.MemberCardUpdateActivity;
import com.jalriro.android.activity.MemberTaskActivity;
import com.jalriro.android.activity.NewsCenterActivity;
import com.jalriro.android.activity.NinghtSelectActivity;
import com.jalriro.android.activity.OrderDetailsActivity;
import com.jalriro.android.activity.OverseaHotelListActivity;
import com.jalriro.android.activity.TripServiceActivity;
import com.jalriro.android.activity.friends.FirendCircleTopicActivity;
import com.jalriro.android.activity.friends.FriendDeailsActivity;
import com.jalriro.android.activity.friends.MainActivity;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推点击通知，到达广播
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Extra key for the integer notification id. It shares its name with the payload's "type"
     * field but is unrelated to it.
     */
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 通知被点击了
        String action = intent.getAction();
        // -1 is the default when the extra is absent, and it means there is no notification to
        // cancel.
        int type = intent.getIntExtra(TYPE, -1);
        Log.d("mylog", "KEY_PAYLOAD: " + intent.getStringExtra("payload"));

        // 这个方法，写在最前面，其他逻辑在后面执行，避免因部分代码报错导致无法在通知栏清除
        if (type != -1) {
            // 删除当前通知。type 需要删除的通知的编号；
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs whatever the action is, so a broadcast that is not a click still removes the
            // notification.
            manager.cancel(type);
        }

        // 点击通知之后的动作
        if (action != null && action.equals("notification_clicked")) {
            // getStringExtra gives null when the payload extra is missing.
            String data = intent.getStringExtra("payload");
            // A receiver has no task of its own: every screen a push opens starts in a new one.
            handlePushMessage(new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    // addFlags ORs NEW_TASK into the flags the intent already holds. Intents that
                    // called setFlags therefore keep CLEAR_TOP, and intents with no flags at all
                    // (login, hour-room, birthday and others below) still gain NEW_TASK.
                    super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }, data);
        }
    }

    /**
     * Parses the payload and starts at most one banner screen plus at most one typed screen:
     * either the question detail or one branch of the type chain. The whole body sits inside a
     * catch that discards every exception, so a failure at any step ends routing silently, and any
     * screens already started stay open.
     */
    private void handlePushMessage(Context context, String extrakey) {
        try {

            // Takes the hour of the current time as text, so 9 becomes "9", and sends it as the
            // value of analytics event "191". This happens before any parsing, so every click is
            // counted even when the payload is bad.
            String hour = "" + JalriRoTools.getHour(new Date());
            JalriRoTools.MobclickAgent(context,
                    "191", hour);

            JSONObject extrajson = null;
            try {
                // If the payload is not valid JSON, extrajson stays null and the first optString
                // call below throws. The outer catch then ends the method without opening
                // anything.
                extrajson = new JSONObject(extrakey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All fields start as empty strings, and optString also yields "" for a missing key,
            // so the code below sees "" rather than null for absent values.
            String url = "", type = "", orderid = "", hotelCode = "";
            String MomentsId = "";
            // These member and card fields are read without a contains guard; only the
            // auto-promote and gift-card branches use them.
            String cardKindName = extrajson.optString("CardKindName");
            String name = extrajson.optString("MemberName");
            String memberCardNo = extrajson.optString("MemberCode");
            String greenCoin = extrajson.optString("Kcoin");
            String RedeemCode = extrajson.optString("RedeemCode");
            // contains tests the raw payload text, not the keys. A payload with "urlName" but no
            // "url" key passes the test, and optString still returns "". The guards therefore
            // never change the result; they only skip a lookup.
            if (extrakey.contains("url")) {
                url = extrajson.optString("url");
            }
            if (extrakey.contains("type")) {
                type = extrajson.optString("type");
            }
            if (extrakey.contains("Order")) {
                orderid = extrajson.optString("Order");
            }
            if (extrakey.contains("hotelCode")) {
                hotelCode = extrajson.optString("hotelCode");
            }
            if (extrakey.contains("MomentsId")) {
                MomentsId = extrajson.optString("MomentsId");
            }
            String titleContent = "";
            if (extrakey.contains("titleContent")) {
                titleContent = extrajson.optString("titleContent");
            }
            // A non-empty url opens the banner page with the whole raw payload. The method then
            // carries on rather than returning, so a payload with both a url and a matching type
            // starts two screens, the typed one last.
            if (url != null && !"".equals(url)) {
                // Counts a "gt-push-click" event in Getui analytics, but only for url pushes whose
                // type is "JalriRoActivity".
                if (!TextUtils.isEmpty(type) && "JalriRoActivity".equals(type)) {
                    GtPushManager.getInstance().onEven("gt-push-click");
                }
                Intent intent = new Intent(context, AcBannerActivity.class);
                intent.putExtra("content", extrakey);
                intent.putExtra("message", titleContent);
                intent.putExtra("type", "push");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Handled outside the chain below. No branch there matches this type, so after this
            // screen starts the method falls through the chain without opening anything else.
            if ("App_Question_detail".equals(type)) {
                String qId = extrajson.optString("QuestionID");
                String questionhotelCode = extrajson.optString("HotelCode");
                String questionhotelName = extrajson.optString("HotelName");
                Log.d("mylog", "id:" + qId);
                Intent detailQuestionIntent = new Intent(context, DetailQuestionActivity.class);
                // qId is already a String from optString, so appending "" leaves it unchanged, and
                // an absent QuestionID gives "". The hotel code here comes from the "HotelCode"
                // key, not the lower-case "hotelCode" used elsewhere.
                detailQuestionIntent.putExtra("questionId", qId + "");
                detailQuestionIntent.putExtra("hotelCode", questionhotelCode);
                detailQuestionIntent.putExtra("HotelName", questionhotelName);
                context.startActivity(detailQuestionIntent);
            }
            // An empty type ends routing here; any banner screen for a url has already been
            // started.
            if (type == null || "".equals(type)) {
                return;
            } else if ("signin".equals(type)) {
                Intent intent = new Intent(context, IndexActivity.class);
                intent.putExtra("index", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                LoginState.setCAFE_SORCECODE(context, "AC0003");
                LoginState.setCAFE_SORCECODETIME(context, System.currentTimeMillis() + "");
            } else if ("exchange".equals(type)) {
                Intent intent = new Intent(context, KexchangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if ("game".equals(type)) {
                Intent intent = new Intent(context, GameListACtivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (GtPushConstant.GETUI_RESERVATION.equals(type) ||
                    GtPushConstant.GETUI_CANCEL.equals(type) ||
                    GtPushConstant.GETUIFAIL.equals(type)
                    || GtPushConstant.GETUI_WAITFORPAY.equals(type)
                    || GtPushConstant.GETUI_NOPREPAY.equals(type)
                    || GtPushConstant.GETUI_TRIP.equals(type)
                    || GtPushConstant.GETUI_PAYMENTREMINDER.equals(type)) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("type", "jupsh");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (GtPushConstant.GETUI_MEMBERRECHARGE.equals(type)) {
                Intent greenshopIntent = new Intent(context, GreenShopActivity.class);
                greenshopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(greenshopIntent);
            } else if (GtPushConstant.GETUI_MEMBERUPGRADE.equals(type)) {
                // IndexActivity positions used in this chain: 0 for upgrade and gift card, 1 for
                // the order list, 2 for check-out invoice reminders, 3 for assets, expiry, wallet
                // and award notices, and 4 for sign-in.
                Intent intent = new Intent(context, IndexActivity.class);
                intent.putExtra("index", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (GtPushConstant.GETUI_MEMBERASSETS.equals(type) || GtPushConstant.GETUI_ASSETEXPIRE.equals(type)) {
                Intent intent = new Intent(context, IndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", 3);
                context.startActivity(intent);
            } else if (GtPushConstant.GETUI_AUTOPROMOTE.equals(type)) {
                // Passes the four member fields read near the top of the method; each is "" when
                // its key is absent from the payload.
                Intent JpushAutoPromoteintent = new Intent(context, MemberCardUpdateActivity.class);
                JpushAutoPromoteintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                JpushAutoPromoteintent.putExtra("cardKind", cardKindName);
                JpushAutoPromoteintent.putExtra("name", name);
                JpushAutoPromoteintent.putExtra("memberCardNo", memberCardNo);
                JpushAutoPromoteintent.putExtra("greenCoin", greenCoin);
                context.startActivity(JpushAutoPromoteintent);

            } else if (GtPushConstant.GETUI_MEMBERCOMMENT.equals(type)) {
                // A missing or empty stored user id sends the user to the login screen with no
                // extras, so the hotel and room details for the comment are not carried over.
                if (LoginState.getUserId(context) == null
                        || "".equals(LoginState.getUserId(context))) {
                    Intent LoginRegistintent = new Intent(context, LoginRegistActivity.class);
                    context.startActivity(LoginRegistintent);
                } else {
                    // Comment fields are read straight from the payload, and absent keys arrive as
                    // empty strings.
                    Intent addCommentintent = new Intent(context, AddCommentActivity.class);
                    addCommentintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    addCommentintent.putExtra("hotelCode", extrajson.optString("hotelCode"));
                    addCommentintent.putExtra("hotelName", extrajson.optString("hotelName"));
                    addCommentintent.putExtra("accountNo", extrajson.optString("accountNo"));
                    addCommentintent.putExtra("roomTypeID", extrajson.optString("roomTypeID"));
                    addCommentintent.putExtra("roomName", extrajson.optString("roomName"));
                    addCommentintent.putExtra("type", "jupsh");
                    context.startActivity(addCommentintent);
                }
            } else if ("hotelSearch".equals(type)) {//全部城市国内酒店搜索
                Intent hotelSearchintent = new Intent(context, JalriroHotelListActivity.class);
                hotelSearchintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(hotelSearchintent);

            } else if ("hourRoomHotelSearch".equals(type)) {//钟点房搜索
                // This intent sets no flags of its own; the wrapper's NEW_TASK is what lets it
                // start from the receiver.
                Intent hourRoomintent = new Intent(context, JalriroLeisureHotelListActivity.class);
                context.startActivity(hourRoomintent);

            } else if ("morningRoomHotelSearch".equals(type)) {
                Intent morningRoomintent = new Intent(context, NinghtSelectActivity.class);
                morningRoomintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                morningRoomintent.putExtra("iszero", true);
                context.startActivity(morningRoomintent);
            } else if ("meetingRoomHotelSearch".equals(type)) {
                Intent meetingRoomintent = new Intent(context, BoardroomHotelListActivity.class);
                meetingRoomintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(meetingRoomintent);
            } else if ("travelService".equals(type)) {//旅游项目
                Intent travelServiceintent = new Intent(context, TripServiceActivity.class);
                travelServiceintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(travelServiceintent);

            } else if ("overseasHotelSearch".equals(type)) {//海外酒店搜索
                Intent overseasintent = new Intent(context, OverseaHotelListActivity.class);
                overseasintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                overseasintent.putExtra("isoversea", true);
                overseasintent.putExtra("hoteltype", "seahotel");
                context.startActivity(overseasintent);

            } else if ("newsCenter".equals(type)) {//消息中心
                Intent newsCenterintent = new Intent(context, NewsCenterActivity.class);
                newsCenterintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newsCenterintent);

            } else if ("activityCenter".equals(type)) {//活动中心
                Intent activityCenterintent = new Intent(context, ActivityMsgActivity.class);
                activityCenterintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(activityCenterintent);

            } else if ("orderList".equals(type)) {//订单列表
                Intent orderListintent = new Intent(context, IndexActivity.class);
                orderListintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                orderListintent.putExtra("index", 1);
                context.startActivity(orderListintent);

            } else if (GtPushConstant.GETUI_CHECKOUTCANOPENEINVOICEREMIND.equals(type)
                    || GtPushConstant.GETUI_CHECKOUTCANTOPENEINVOICEREMIND.equals(type)) {  //离店推送可开发票或者不可开发票
                // Logs analytics event "KM173" with a fixed label before opening index position 2.
                // This is the same for both the can-open and can't-open invoice types.
                String pay = "KM173";
                String value = "推送_离店推送";
                JalriRoTools.MobclickAgent(context, pay, value);
                Intent travelAssistantintent = new Intent(context, IndexActivity.class);
                travelAssistantintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                travelAssistantintent.putExtra("index", 2);
                context.startActivity(travelAssistantintent);
            } else if ("wallet".equals(type)) {  //钱包
                Intent walletintent = new Intent(context, IndexActivity.class);
                walletintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                walletintent.putExtra("index", 3);
                context.startActivity(walletintent);
            } else if (GtPushConstant.GETUI_MEMBERBIRTHDAYSAMEDAY.equals(type)) { //会员生日当天祝福
                Intent birthdayintent = new Intent(context, MemberBirthdayActivity.class);
                context.startActivity(birthdayintent);
            } else if (GtPushConstant.GETUI_MEMBERMOMENTSNOTICE.equals(type)) { //会员动态详情
                // MomentsId is "" when the payload has no "MomentsId" key, and "hot" is always
                // true on this path.
                Intent friendintent = new Intent(context, FriendDeailsActivity.class);
                friendintent.putExtra("momentsId", MomentsId);
                friendintent.putExtra("hot", true);
                context.startActivity(friendintent);
            } else if (GtPushConstant.GETUI_AWARDNOTICE.equals(type)) { //会员中奖通知
                Intent intentAwardNotice = new Intent(context, IndexActivity.class);
                intentAwardNotice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentAwardNotice.putExtra("index", 3);
                context.startActivity(intentAwardNotice);
            } else if ("JPushFirendMainAll".equals(type)) {  //未登录弹窗
                // This branch and the two after it share one rule. With no logged-in user they
                // open JupshLoginActivity and pass the push type as "jupshType"; otherwise they
                // open the target screen directly with no extras.
                if (LoginState.getUserId(context) == null
                        || "".equals(LoginState.getUserId(context))) {
                    Intent intent = new Intent(context, JupshLoginActivity.class);
                    intent.putExtra("jupshType", type);
                    context.startActivity(intent);
                } else {
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    context.startActivity(mainIntent);
                }
            } else if ("JPushFirendCircleTopicAll".equals(type)) { //未登录弹窗
                if (LoginState.getUserId(context) == null
                        || "".equals(LoginState.getUserId(context))) {
                    Intent intent = new Intent(context, JupshLoginActivity.class);
                    intent.putExtra("jupshType", type);
                    context.startActivity(intent);
                } else {
                    Intent mainIntent = new Intent(context, FirendCircleTopicActivity.class);
                    context.startActivity(mainIntent);
                }

            } else if ("JPushMemberTaskAll".equals(type)) {
                if (LoginState.getUserId(context) == null
                        || "".equals(LoginState.getUserId(context))) {
                    Intent intent = new Intent(context, JupshLoginActivity.class);
                    intent.putExtra("jupshType", type);
                    context.startActivity(intent);
                } else {
                    Intent mainIntent = new Intent(context, MemberTaskActivity.class);
                    context.startActivity(mainIntent);
                }

            } else if ("JPushHotelDetailAll".equals(type)) {
                // The payload's hotelCode is passed under the key "hotelId".
                Intent intent = new Intent(context, HotelDetailsActivity.class);
                intent.putExtra("hotelId", hotelCode);
                context.startActivity(intent);

            } else if (GtPushConstant.GETUI_GIfTCARD.equals(type)) {
                // Stores the redeem code in CityState before the index screen opens at position 0.
                // The stored code is "" when the payload has none.
                CityState.setISRedeemCode(context, RedeemCode);
                Intent intent = new Intent(context, IndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", 0);
                context.startActivity(intent);
            } else if (GtPushConstant.GETUI_SERVICEHIS.equals(type)) {
                Intent intent = new Intent(context, HistoryCallListActivity.class);
                // Both values pass through DesEncrypt.encrypt before they go into the intent. They
                // are read fresh from the payload, not from the parsed fields above.
                intent.putExtra("hotelCode", DesEncrypt.encrypt(extrajson.optString("hotelCode")));
                intent.putExtra("hotelOrderId", DesEncrypt.encrypt(extrajson.optString("hotelOrderId")));
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
