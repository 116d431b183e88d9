/*
 * Routes a native-page request, given as a string code plus an optional JSON value string, to the
 * matching screen of the app. openNative records the order source, clears the order type, then
 * dispatches to one static opener per code. Several openers also record their own order type or
 * event before they start the screen. Most openers just build an explicit Intent, while
 * openHotelList, openPublishContent and openHotelDetailActivity read extras from the JSON value,
 * and openStoreCard first asks the server for the user's stored-value card state. Openers that
 * cast context to Activity need an Activity context.
 */
package com.jalriro.android.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.ActivityMsgActivity;
import com.jalriro.android.activity.BoardroomHotelListActivity;
import com.jalriro.android.activity.GreenShopActivity;
import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.IndexActivity;
import com.jalriro.android.activity.MoreServiceActivity;
import com.jalriro.android.activity.NewsCenterActivity;
import com.jalriro.android.activity.OverseaHotelListActivity;
import com.jalriro.android.activity.TvJalriroHotelMapActivity;
import com.jalriro.android.activity.friends.MainActivity;
import com.jalriro.android.activity.friends.PublishContentActivity;
import com.jalriro.android.activity.friends.bean.FirendCircleTopicBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenNativeTools {
    /**
     * 打开原生
     */
    public static void openNative(Context context , String typeUrlID, String typeUrlValue, String bigtype) {
        // A null code returns before anything is recorded, so the stored order source keeps its
        // previous value.
        if(typeUrlID==null){
            return;
        }
        // For every non-null code, unknown ones included, the order source is set and the order
        // type is reset to empty; openers such as openNewsCenter then overwrite the type with
        // their own.
        JalriRoTools.setOrderFrom(context,bigtype);
        JalriRoTools.setOrderTypeId(context,"","");
        // Codes are matched as exact strings, so a value like "01" or " 1" falls through to
        // default.
        switch (typeUrlID) {
            case "1":
                //海外
                openOverseaHotelList(context);
                break;
            case "2":
                //会议
                openBoardRoom(context, "", "");
                break;
            case "3":
                //朋友圈
                openFriendCirle(context);
                break;
            case "4":
                openIndexActivity(context);
                break;
            case "5":
                openNewsCenter(context);
                break;
            case "6":
                openActivityMsg(context);
                break;
            case "7":
                openPublishContent(context, typeUrlValue);
                break;
            case "8":
                openStoreCard(context);
                break;
            case "9":
                openHotelList(context, typeUrlValue);
                break;
            case "10":
                openDDPage(context);
                break;
            case "11":
                openMoreService(context);
                break;
            case "12":
                openNearHotelMap(context);
                break;
            case "13":
                openHotelDetailActivity(context, typeUrlValue);
                break;
            case "14":
                openGreenShop(context);
                break;
            // Any code outside "1" to "14" shows the JalriRoTools tips dialog instead of opening a
            // page.
            default:
                JalriRoTools.updateTipsDialog(context);
                break;
        }
    }

    //跳转绿树小店
    public static void openGreenShop(Context context){
        Intent intent = new Intent(context,GreenShopActivity.class);
        context.startActivity(intent);
    }
    //附近酒店的跳转
    public static void openNearHotelMap(Context context){
        // Records event "KM002" and the order type before the city is resolved.
        JalriRoTools.MobclickAgent(context,"KM002");
        JalriRoTools.setOrderTypeId(context,"附近酒店","0");
        Constans.CHOOSEBAIDUKEYWORD="";
        // The cast needs an Activity context. When no city is stored, this falls back to city ID
        // "226" named "上海" and saves both, so a fresh install opens the map with cityId "226" and
        // later reads see the same city.
        String ciyId_gr = CityState.getCityId((Activity) context);
        if (!"".equals(ciyId_gr) && ciyId_gr != null) {
            ciyId_gr = CityState.getCityId((Activity) context);
        } else {
            ciyId_gr = "226";
            CityState.setCityId((Activity) context,ciyId_gr);
            CityState.setCityName((Activity) context, "上海");
        }
        // Both the chosen key ID and the keyword are cleared only when the ID is non-null and the
        // keyword is non-empty; otherwise they keep their values.
        if (Constans.CHOOSEKEYID != null && !"".equals(Constans.CHOOSEKEYWORD)){
            Constans.CHOOSEKEYID = "";
            Constans.CHOOSEKEYWORD = "";
        }

        Intent intent = new Intent();
        intent.setClass(context,TvJalriroHotelMapActivity.class);
        // The map screen receives the resolved city plus two true flags, "ischosedetailloaction"
        // and "isnearby".
        intent.putExtra("cityId",ciyId_gr);
        intent.putExtra("ischosedetailloaction",true);
        intent.putExtra("isnearby",true);
        context.startActivity(intent);
    }
    //更多服务的跳转
    public static void openMoreService(Context context){
        Intent intent =new Intent();
        intent.setClass(context, MoreServiceActivity.class);
        context.startActivity(intent);
    }
    //进入打车页面
    public static void openDDPage(Context context){
        // Records event "KM007", then passes an empty parameter map to DIOpenSDK.showDDPage, which
        // opens its own page rather than going through an Intent here.
        JalriRoTools.MobclickAgent(context,"KM007","首页_出行服务_打车");
        HashMap<String, String> query_params = new HashMap<String, String>();
        DIOpenSDK.showDDPage(context, query_params);
    }

    //进入首页
    public static void openIndexActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IndexActivity.class);
        // CLEAR_TOP finishes any activities above an existing IndexActivity and brings it forward,
        // and NEW_TASK lets the call start from a non-Activity context; the "index" extra is fixed
        // at 3.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("index", 3);
        context.startActivity(intent);
    }

    //会议酒店 此处如有ID和name就带过去初始化
    public static void openBoardRoom(Context context, String locationCityId, String locationCityName) {
        Intent intent = new Intent();
        intent.setClass(context, BoardroomHotelListActivity.class);
        // The flag is sent as the String "true", not a boolean; openNative passes empty strings
        // for the city ID and name.
        intent.putExtra("isfisrtgethotel", "true");
        intent.putExtra("locationCityId", locationCityId);
        intent.putExtra("locationCityName", locationCityName);
        context.startActivity(intent);
    }

    //海外
    public static void openOverseaHotelList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OverseaHotelListActivity.class);
        context.startActivity(intent);
    }

    //新闻中心
    public static void openNewsCenter(Context context) {
        JalriRoTools.setOrderTypeId(context,"新闻中心","0");
        Intent intent = new Intent();
        intent.setClass(context, NewsCenterActivity.class);
        context.startActivity(intent);
    }

    //活动中心
    public static void openActivityMsg(Context context) {
        JalriRoTools.setOrderTypeId(context,"活动中心","0");
        Intent intent = new Intent();
        intent.setClass(context, ActivityMsgActivity.class);
        context.startActivity(intent);
    }

    //酒店列表，Value 可带 brandID 和 acType
    public static void openHotelList(Context context, String Value) {
        // Resets the JalriRoTools calendar and initial city before the list opens; the cast needs
        // an Activity context.
        JalriRoTools.calendarInstance();
        JalriRoTools.setInitialCity((Activity) context);
        Intent intent = new Intent();
        intent.setClass(context, JalriroHotelListActivity.class);
        // A null or empty Value opens the plain list. Otherwise brandID is copied as "brandID" and
        // acType is renamed to "activityCode", each only when it is present and non-empty; for
        // example {"brandID":"12","acType":""} gives only brandID=12.
        if (Value != null && !"".equals(Value)) {
            try {
                JSONObject jsonObject = JSON.parseObject(Value);
                if (jsonObject.getString("brandID") != null && !"".equals(jsonObject.getString("brandID")))
                    intent.putExtra("brandID", jsonObject.getString("brandID"));
                if ((jsonObject.getString("acType") != null && !"".equals(jsonObject.getString("acType")))) {
                    intent.putExtra("activityCode", jsonObject.getString("acType"));
                }
            } catch (Exception e) {
                // Any parse failure is printed and swallowed, and the list still opens without
                // extras.
                e.printStackTrace();
                System.out.print("异常进来了~");
            }
        }
        context.startActivity(intent);
    }

    //朋友圈
    public static void openFriendCirle(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    //发表话题
    public static void openPublishContent(Context context, String Value) {
        Intent intent = new Intent();
        intent.setClass(context, PublishContentActivity.class);
        if (Value != null && !"".equals(Value)) {
            try {
                // org.json's getString throws JSONException when the key is absent, so a value
                // without topicName lands in the catch and the page opens with no topic.
                org.json.JSONObject jsonObject = new org.json.JSONObject(Value);
                if (jsonObject.getString("topicName") != null && !"".equals(jsonObject.getString("topicName"))) {
                    // The topic bean carries only the name, with an empty image path and zero
                    // likes and ID, and is passed as the "topicback" extra.
                    FirendCircleTopicBean.HotTOpicBean HotTOpicBeanBack = new FirendCircleTopicBean.HotTOpicBean();
                    HotTOpicBeanBack.setImgPath("");
                    HotTOpicBeanBack.setLikeCount(0);
                    HotTOpicBeanBack.setTopicId(0);
                    HotTOpicBeanBack.setTopicName(jsonObject.getString("topicName"));
                    intent.putExtra("topicback", HotTOpicBeanBack);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.print("异常进来了~");
            }
        }
        context.startActivity(intent);
    }

    //储值卡
    public static void openStoreCard(final Context context) {
        //储值卡 获取会员卡
        Map<String, String> map = new HashMap<String, String>();
        String userId = LoginState.getUserId(context);
        try {
            // The user ID and card type "-1" go through DesEncrypt before sending. If encryption
            // throws, the exception is printed and the request still goes out with whatever
            // entries were already added.
            map.put("userId", DesEncrypt.encrypt(userId));
            map.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callback can show dialogs; ProgressSubscriber also gets the context and false.
        RetrofitManager.getInstance(context).kosMosService.GetStoredCardInfoByCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
                    @Override
                    public void onNext(IsOpenStoreCardDeatailBean isOpenStoreCardDeatailBean) {
                        // Result "0" and "1" go to the two JalriRoTools handlers. Any other result
                        // shows the server message through Utils.showDialogFinish, whose cast
                        // needs an Activity context.
                        if ("0".equals(isOpenStoreCardDeatailBean.getResult())) {//已经开通了储值卡
                            JalriRoTools.isOpenSuccess(context);
                        } else if ("1".equals(isOpenStoreCardDeatailBean.getResult())) {//正在申请中
                            JalriRoTools.isOpenStoreFaile(context);
                        } else {
                            Utils.showDialogFinish((Activity) context, isOpenStoreCardDeatailBean.getMessage());
                        }

                    }
                }, context, false));
    }

    //酒店详情页面
    public static void openHotelDetailActivity(Context context, String Value) {
        // HotelDetailsActivity starts with hotelCode as the "hotelId" extra only when Value parses
        // and hotelCode is non-empty; for example {"hotelCode":"H1"} gives hotelId "H1". An empty
        // Value, bad JSON or a missing key opens nothing.
        if (Value != null && !"".equals(Value)) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(Value);
                if (jsonObject.getString("hotelCode") != null && !"".equals(jsonObject.getString("hotelCode"))) {
                    Intent intent = new Intent(context, HotelDetailsActivity.class);
                    intent.putExtra("hotelId", jsonObject.getString("hotelCode"));
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.print("异常进来了~");
            }
        }
    }

}
