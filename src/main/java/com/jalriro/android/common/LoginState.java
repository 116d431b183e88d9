/*
 * Keeps the signed-in member's profile, login credentials, location, price filter, activity banner
 * settings, payment options and assorted order flags in one Android SharedPreferences file, opened
 * in private mode under the name held by USER_STATE. Every method is static and reopens that file
 * from the Context it is given, so all callers share one store and see each other's writes.
 * Setters write a single key through a fresh editor and commit it synchronously. Getters read the
 * key and fall back to an empty string, false or a fixed number when it is absent. isLogin derives
 * the logged-in state only from whether USER_ID holds a non-empty value.
 */
package com.jalriro.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no instance state. The key constants below are the only link between each setter and its
 * getter, so changing a constant's text makes data already stored under the old key unreachable.
 */
public class LoginState {

    /**
     * Name of the single preferences file that every method opens. Renaming it makes all
     * previously saved values invisible to the getters.
     */
    private final static String USER_STATE = "user_state";
    private final static String LASTUSERID = "lastuserid";
    private final static String LOGIN_DATE = "loginDate";
    /**
     * Key for a boolean flag that OpenNewFunction5_5 sets to true and isNewFunction5_5 reads. No
     * method here ever writes false back.
     */
    private final static String newFunction5_5 = "newFunction5_5";
    private final static String USER_ID = "userId";
    private final static String USER_NAME = "userName";
    private final static String USER_PHONE = "phone";
    private final static String USER_IDCARD = "idCard";
    private final static String USER_SEX = "sex";
    private final static String USER_EMAIL = "email";
    private final static String USER_IMAGE="userimage";

    private final static String LOGIN_NAME = "loginName";
    /**
     * setLoginPass stores whatever string the caller passes under this key, and both getLoginPass
     * overloads read it back.
     */
    private final static String LOGIN_PASS = "loginPass";
    private  final static String FINGER_ID="fingerId";
    private  final static String FINGER_login="fingerlogin";


    /**
     * COUNTY, CITY and PROVINCE are independent keys. Each is written in its own commit, so a
     * caller updating a location must set all three to keep them consistent.
     */
    private final static String COUNTY = "county";

    private final static String CITY = "city";

    private final static String PROVINCE = "province";
    
    private final static String CAFE_SORCECODE="cafesorcecode";
    //把时间加上cafecode
    private final static String CAFE_SORCECODETIME="cafesorcecodetime";
    

    private final static String GPSY = "gpsy";
    private final static String GPSX = "gpsx";

    /**
     * For ORDERFROMTYPE, ORDERFROMID and ORDERFROM, the string values are the preference key names
     * themselves, not default values. For example, getORDERFROMID with nothing stored returns an
     * empty string, not "0".
     */
    private final static String ORDERFROMTYPE="酒店查询";
    private final static String ORDERFROMID="0";
    private final static String ORDERFROM="常规途径";

    /**
     * setPrice writes max under MAX_PRICE and min under MIN_PRICE, and the getters read those same
     * constants. Values therefore round-trip through these methods whatever text each key holds.
     */
    private final static String MIN_PRICE = "maxPrices";
    private final static String MAX_PRICE = "minPrices";

    private final static String CAN_SHOW_ACTIVITY = "canShowActivity";
    private final static String ACTIVITY_IDS = "activityIds";
    private final static String SHOW_ACTIVITY_PATH = "filepath";
    private final static String ACTIVITY_COLOR_SELECT = "activity_color_select";
    private final static String ACTIVITY_COLOR_UNSELECT = "activity_color_unselect";

    private final static String IS_SUPPORT_ANDROID_PAY = "isSupportAndroidPay";
    private final static String ANDROID_PAY_NAME = "androidPayName";
    private final static String ANDROID_PAY_TYPE = "androidPayType";
    private final static String HOTEL_CODE_ID = "hotelCodeId";
    private final static String ORDER_IDS = "order_ids";
    private final static String YWT_ORDER_IDS = "ywt_order_ids";
    private final static String YWT_T_PRICE = "ywt_t_price";
    private final static String ORDERFRIST_CR = "orderfrist";
    private final static String CHECHINDATE_CR = "checkindate";
    private final static String GUIDE_CR = "guide";
    private final static String FACE_CHEKC_VERIFYSIGN = "face_chekc_verifysign";
    /**
     * AgentBindFrom and OrderWriteUpdate likewise serve only as key names. Because "false" here is
     * a key, getOrderWriteUpdate returns "" rather than "false" when nothing has been stored.
     */
    private final static String AgentBindFrom ="order";
    private final static String OrderWriteUpdate ="false";


    /**
     * Returns the id last saved by setLastuserid, or an empty string when none has been stored. It
     * accepts any Context, so callers without an Activity, such as a Service, can use it.
     */
    public static String getLastuserid(Context activity) {
        // Mode 0 is Context.MODE_PRIVATE. Every method opens the same named file this way, and the
        // platform hands back one shared SharedPreferences instance per name within the process.
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,
                0);
        String lastuserid = prefs.getString(LASTUSERID, "");
        if ("".equals(lastuserid)) {
            lastuserid = "";
        }

        return lastuserid;

    }

    public static void setLastuserid(Context activity, String lastuserid) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        // commit() writes to storage on the calling thread and returns whether it succeeded. That
        // result is ignored here and in every other setter of this class.
        sp.edit().putString(LASTUSERID, lastuserid)
                .commit();
    }
    /**
     * The login date is kept as whatever string the caller formatted. Nothing here parses or
     * compares it, so callers must agree on one format.
     */
    public static String getLoginDate(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,
                0);
        String logindate = prefs.getString(LOGIN_DATE, "");
        if ("".equals(logindate)) {
            logindate = "";
        }

        return logindate;

    }

    public static void setLoginDate(Context activity, String loginDate) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(LOGIN_DATE, loginDate)
                .commit();
    }
    /**
     * Takes an Activity rather than a Context. Once this has run, isNewFunction5_5 returns true
     * for as long as the stored file survives.
     */
    public static void OpenNewFunction5_5(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putBoolean(newFunction5_5, true)
                .commit();
    }

    /**
     * Returns a boxed Boolean. It is never null, because getBoolean falls back to false when the
     * flag was never written.
     */
    public static Boolean isNewFunction5_5(Activity activity){
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,
                0);
        Boolean isOpen = prefs.getBoolean(newFunction5_5, false);
        return isOpen;

    }

    /**
     * Treats the user as logged in exactly when USER_ID holds a non-empty string. For example,
     * after setUserid(activity, "42") it returns true, and after deleteUserId or
     * setUserid(activity, "") it returns false. A null activity yields false instead of throwing.
     */
    public static boolean isLogin(Activity activity) {
        if (activity == null) {
            return false;
        }
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,
                0);
        if (prefs == null) {
            return false;
        }
        String userId = prefs.getString(USER_ID, "");
        if ("".equals(userId)) {
            return false;
        } else {
            return true;
        }

    }
    /**
     * Reads the value stored by setFINGER_ID, returning "" when no fingerprint id has been saved.
     */
    public static String getFINGER_ID(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,0);
        String fingerId = prefs.getString(FINGER_ID, "");
        if ("".equals(fingerId)) {
            fingerId = "";
        }

        return fingerId;

    }

    /**
     * Each edit() call returns a separate editor, and only the one holding putString is committed.
     * So this writes FINGER_ID alone and leaves every other key in the file in place.
     */
    public static void setFINGER_ID(Activity activity, String fingerId) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().clear();
        sp.edit().putString(FINGER_ID,fingerId )
                .commit();
    }

    /**
     * Returns the string stored by setFINGER_login, or "" when unset. Callers decide what the
     * stored text means.
     */
    public static String getFINGER_login(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,0);
        String fingerlogin = prefs.getString(FINGER_login, "");
        if ("".equals(fingerlogin)) {
            fingerlogin= "";
        }

        return fingerlogin;

    }

    /**
     * As in setFINGER_ID, only the editor carrying the put is committed, so just the FINGER_login
     * key changes.
     */
    public static void setFINGER_login(Activity activity, String fingerlogin) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().clear();
        sp.edit().putString(FINGER_login, fingerlogin )
                .commit();
    }

    /**
     * Reads the same key that isLogin tests, so an empty result here and a false result from
     * isLogin always coincide.
     */
    public static String getUserId(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,
                0);
        String userId = prefs.getString(USER_ID, "");
        if ("".equals(userId)) {
            userId = "";
        }

        return userId;

    }

    /**
     * Storing a non-empty id is what makes isLogin return true. Only the put is committed, so
     * name, phone, password and the other keys keep their previous values.
     */
    public static void setUserid(Activity activity, String userId) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().clear();
        sp.edit().putString(USER_ID, userId)
                .commit();
    }

    /**
     * Removes USER_ID so that isLogin returns false. The name, phone, login name, password and
     * other keys written by the setters remain in the file until they are overwritten.
     */
    public static void deleteUserId(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().clear();
        sp.edit().remove(USER_ID)
                .commit();
    }

    /**
     * Requires an Activity, unlike the location and order setters, which accept any Context.
     */
    public static void setUserName(Activity activity, String userName) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(USER_NAME, userName)
                .commit();
    }

    /**
     * Returns "" when no name has been stored, for example right after a fresh install.
     */
    public static String getUserName(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(USER_STATE,
                0);
        String userName = prefs.getString(USER_NAME, "");
        if ("".equals(userName)) {
            userName = "";
        }
        return userName;
    }


    /**
     * Stores the phone number as given, with no validation or normalisation of its format.
     */
    public static void setUserPhone(Activity activity, String value) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(USER_PHONE, value)
                .commit();
    }

    /**
     * 获取会员手机号码
     */
    public static String getUserPhone(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String value = sp.getString(USER_PHONE, "");
        if ("".equals(value)) {
            value = "";
        }
        return value;
    }


    /**
     * Writes the identity card number exactly as passed. getUserIdCard returns it unchanged, or ""
     * when unset.
     */
    public static void setUserIdCard(Activity activity, String idCard) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(USER_IDCARD, idCard).commit();

    }

    /**
     * 获取会员身份证号
     */
    public static String getUserIdCard(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String idCard = sp.getString(USER_IDCARD, "");
        if ("".equals(idCard)) {
            idCard = "";
        }
        return idCard;

    }

    /**
     * Stores sex as a free string, with no fixed set of values enforced here.
     */
    public static void setUserSex(Activity activity, String value) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(USER_SEX, value).commit();
    }

    /**
     * 获取会员性别
     */
    public static String getUserSex(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String sex = sp.getString(USER_SEX, "");
        if ("".equals(sex)) {
            sex = "";
        }
        return sex;

    }

    /**
     * Saves the email under USER_EMAIL in its own commit.
     */
    public static void setUserEmail(Activity activity, String value) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(USER_EMAIL, value).commit();
    }

    /**
     * 获取会员邮箱
     */
    public static String getUserEmail(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String email = sp.getString(USER_EMAIL, "");
        if ("".equals(email)) {
            email = "";
        }
        return email;

    }

    /**
     * Saves the login name. It stays stored after deleteUserId, so it can still be read while
     * isLogin is false.
     */
    public static void setLoginName(Activity activity, String value) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(LOGIN_NAME, value).commit();
    }

    /**
     * 获取登录名
     */
    public static String getLoginName(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String loginName = sp.getString(LOGIN_NAME, "");
        if ("".equals(loginName)) {
            loginName = "";
        }
        return loginName;

    }

    /**
     * Persists the caller's string unchanged under LOGIN_PASS in one synchronous commit.
     */
    public static void setLoginPass(Activity activity, String value) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(LOGIN_PASS, value).commit();
    }

    /**
     * 获取登录密码
     */
    public static String getLoginPass(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String loginPass = sp.getString(LOGIN_PASS, "");
        if ("".equals(loginPass)) {
            loginPass = "";
        }
        return loginPass;

    }
    
    /**
     * Performs the same read as the Activity overload. A call whose argument is statically typed
     * as Activity binds to that overload, while any other Context, such as a Service or the
     * Application, binds here.
     */
    public static String getLoginPass(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String loginPass = sp.getString(LOGIN_PASS, "");
        if ("".equals(loginPass)) {
            loginPass = "";
        }
        return loginPass;

    }
    
    
    /**
     * Stores the code under CAFE_SORCECODE. Its time is kept under a separate key by
     * setCAFE_SORCECODETIME, in a separate commit, so a caller must set both to keep them paired.
     */
    public static void setCAFE_SORCECODE(Context activity,String cafecode){
    	SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(CAFE_SORCECODE, cafecode).commit();
    }
    /**
     * Returns the stored code, or "" when setCAFE_SORCECODE has never run.
     */
    public static String getCAFE_SORCECODE(Context activity){
    	  SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                  0);
          String cafecode = sp.getString(CAFE_SORCECODE, "");
          if ("".equals(cafecode)) {
          	cafecode = "";
          }
          return cafecode;
    }
    
    /**
     * Writes only the time entry. The code itself is untouched, so a reader can see a new time
     * with an old code if only this is called.
     */
    public static void setCAFE_SORCECODETIME(Context activity,String cafetime){
    	SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(CAFE_SORCECODETIME, cafetime).commit();
    }
    public static String getCAFE_SORCECODETIME(Context activity){
    	  SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                  0);
          String cafetime = sp.getString(CAFE_SORCECODETIME, "");
          if ("".equals(cafetime)) {
          cafetime = "";
          }
          return cafetime;
    }


    /**
     * Saves the province string. There is no check that it matches the city or county stored
     * alongside it.
     */
    public static void setPROVINCE(Context activity, String province) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(PROVINCE, province).commit();

    }

    public static String getPROVINCE(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String province = sp.getString(PROVINCE, "");
        if ("".equals(province)) {
            province = "";
        }
        return province;
    }

    /**
     * Saves the city under its own key with a separate commit.
     */
    public static void setCITY(Context activity, String city) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(CITY, city).commit();

    }

    public static String getCITY(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String city = sp.getString(CITY, "");
        if ("".equals(city)) {
            city = "";
        }
        return city;
    }

    /**
     * Saves the county. getCOUNTY returns "" until this has been called once.
     */
    public static void setCOUNTY(Context activity, String county) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(COUNTY, county).commit();

    }

    public static String getCOUNTY(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String county = sp.getString(COUNTY, "");
        if ("".equals(county)) {
            county = "";
        }
        return county;
    }

    /**
     * GPS coordinates are kept as strings, not numbers. getGPSX returns "" when unset, so callers
     * that parse it as a number must handle that case.
     */
    public static void setGPSX(Context activity, String gpsx) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(GPSX, gpsx).commit();

    }

    public static String getGPSX(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String gpsx = sp.getString(GPSX, "");
        if ("".equals(gpsx)) {
            gpsx = "";
        }
        return gpsx;
    }

    /**
     * Writes the Y coordinate in its own commit, separate from setGPSX. The two values are only
     * consistent if the caller sets both.
     */
    public static void setGPSY(Context activity, String gpsy) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(GPSY, gpsy).commit();

    }

    public static String getGPSY(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String gpsy = sp.getString(GPSY, "");
        if ("".equals(gpsy)) {
            gpsy = "";
        }
        return gpsy;
    }
    /**
     * Stores the image URL under the key held by USER_IMAGE. getIMAGEURL reads the same key.
     */
    public static void setIMAGEURL(Context activity, String imageurl) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(USER_IMAGE, imageurl).commit();

    }

    public static String getIMAGEURL(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String imageurl = sp.getString(USER_IMAGE, "");
        if ("".equals(imageurl)) {
            imageurl = "";
        }
        return imageurl;
    }

    /**
     * Writes two keys with two separate commits, so a reader running between them can see the new
     * type with the old id. The type goes under the key named by ORDERFROMTYPE and the id under
     * the key named by ORDERFROMID.
     */
    public static void setORDERTYPEID(Context activity, String orderfromtype,String orderfromid) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ORDERFROMTYPE, orderfromtype).commit();
        sp.edit().putString(ORDERFROMID, orderfromid).commit();


    }
    /**
     * Returns the first argument last passed to setORDERTYPEID, or "" when it has never been
     * called.
     */
    public static String getORDERFROMTYPE(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String imageurl = sp.getString(ORDERFROMTYPE, "");
        if ("".equals(imageurl)) {
            imageurl = "";
        }
        return imageurl;
    }

    /**
     * Returns the second argument of setORDERTYPEID, or "" when it is unset.
     */
    public static String getORDERFROMID(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String imageurl = sp.getString(ORDERFROMID, "");
        if ("".equals(imageurl)) {
            imageurl = "";
        }
        return imageurl;
    }
    
    /**
     * Stores the order source independently of setORDERTYPEID. The two can therefore describe
     * different sources if only one is updated.
     */
    public static void setORDERFROM(Context activity, String orderfrom) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ORDERFROM, orderfrom).commit();
    }
    public static String getORDERFROM(Context activity) {

        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String imageurl = sp.getString(ORDERFROM, "");
        // Both branches of this check result in "" when nothing is stored, because getString
        // already falls back to "".
        if ("".equals(imageurl) || imageurl==null) {
            imageurl = "";
        }
        return imageurl;
    }

    /**
     * No ordering is enforced between the bounds. For example, setPrice(ctx, 100, 500) makes
     * getHightPrice return 100 and getMinPrice return 500.
     */
    public static void setPrice(Context activity, int max, int min) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putInt(MAX_PRICE, max).commit();
        sp.edit().putInt(MIN_PRICE, min).commit();
    }

    /**
     * Falls back to 1500 when no price has been saved. Combined with getMinPrice's fallback of 0,
     * the initial range is 0 to 1500.
     */
    public static int getHightPrice(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);

        return sp.getInt(MAX_PRICE, 1500);
    }

    /**
     * Falls back to 0 when no lower bound has been stored.
     */
    public static int getMinPrice(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);

        return sp.getInt(MIN_PRICE, 0);
    }

    /**
     * Stores the ids as one opaque string. Any separator or format is defined by the callers, not
     * here.
     */
    public static void setActivityIds(Context activity, String ids) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ACTIVITY_IDS, ids).commit();

    }

    public static String getActivityIds(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(ACTIVITY_IDS, "");
    }

    /**
     * Saves the flag. getCanShowActivity returns false until this is called with true.
     */
    public static void setCanShowActivity(Context activity, boolean canShow) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putBoolean(CAN_SHOW_ACTIVITY, canShow).commit();
    }

    /**
     * Defaults to false, so activity content stays hidden until a caller enables it.
     */
    public static boolean getCanShowActivity(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getBoolean(CAN_SHOW_ACTIVITY, false);
    }

    /**
     * Saved under SHOW_ACTIVITY_PATH and read back by getActivityPath further down.
     */
    public static void setShowActivityPath(Context activity, String pathList) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(SHOW_ACTIVITY_PATH, pathList).commit();
    }
    /**
     * Colour values are kept as plain strings. Their format is whatever the caller supplies.
     */
    public static void setSelectActivityColor(Context activity, String selectColor) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ACTIVITY_COLOR_SELECT, selectColor).commit();
    }
    /**
     * Returns "" when no selected colour has been stored, so callers must supply their own
     * fallback colour.
     */
    public static String getSelectActivityColor(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(ACTIVITY_COLOR_SELECT,"");
    }
    /**
     * Stores the colour for the unselected state under its own key.
     */
    public static void setUnSelectActivityColor(Context activity, String unselectColor) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ACTIVITY_COLOR_UNSELECT, unselectColor).commit();
    }
    public static String getUnSelectActivityColor(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(ACTIVITY_COLOR_UNSELECT,"");
    }

    /**
     * Returns the string last given to setShowActivityPath, or "" when it is unset.
     */
    public static String getActivityPath(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(SHOW_ACTIVITY_PATH, "");
    }

    /**
     * Stores its argument under ANDROID_PAY_NAME, despite the parameter's name.
     */
    public static void setAndroidPayName(Context activity, String pathList) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ANDROID_PAY_NAME, pathList).commit();
    }

    public static String getAndroidPayName(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(ANDROID_PAY_NAME, "");
    }

    /**
     * Stores the payment type string, read back by getAndroidPayType.
     */
    public static void setAndroidPayType(Context activity, String type) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ANDROID_PAY_TYPE, type).commit();
    }

    public static String getAndroidPayType(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(ANDROID_PAY_TYPE, "");
    }
    /**
     * Saves whether this payment option is supported. getIsSupportAndroidPay reads it.
     */
    public static void setIsSupportAndroidPay(Context activity, boolean isSupport) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putBoolean(IS_SUPPORT_ANDROID_PAY, isSupport).commit();
    }
    /**
     * Defaults to false when setIsSupportAndroidPay has never run.
     */
    public static boolean getIsSupportAndroidPay(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getBoolean(IS_SUPPORT_ANDROID_PAY, false);
    }

    /**
     * Keeps a single hotel code id, and each call replaces the previous one.
     */
    public static void setHotelCodeId(Context activity, String hotelCodeId) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(HOTEL_CODE_ID, hotelCodeId).commit();
    }

    /**
     * Returns "" when no hotel code id has been stored.
     */
    public static String getHotelCodeId(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(HOTEL_CODE_ID, "");
    }

    /**
     * Writes ORDER_IDS and pairs with getOrderIds. The two method names are spelled differently,
     * so callers must use each name exactly.
     */
    public static void setOredIds(Context activity, String hotelCodeId) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ORDER_IDS, hotelCodeId).commit();
    }

    /**
     * Returns the whole stored string. Any splitting into separate ids is left to the caller.
     */
    public static String getOrderIds(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(ORDER_IDS, "");
    }
    
    /**
     * Saves the value under ORDERFRIST_CR, read back by getOrderFristCr.
     */
    public static void setOrderFristCr(Context activity, String orderfrist) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ORDERFRIST_CR, orderfrist).commit();
    }
    /**
     * Returns "" when nothing is stored. The null test is reached only after the empty-string
     * comparison.
     */
    public static String getOrderFristCr(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String OrderFrist=sp.getString(ORDERFRIST_CR, "");
        if("".equals(OrderFrist) || OrderFrist==null){
        	OrderFrist="";
        }
        
        return OrderFrist;
    }
    
    /**
     * Keeps the check-in date as a caller-formatted string.
     */
    public static void setCheckinDateCr(Context activity, String checkindate) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(CHECHINDATE_CR, checkindate).commit();
    }
    /**
     * Returns the stored check-in date, or "" when none was set.
     */
    public static String getCheckinDateCr(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String checkinDate=sp.getString(CHECHINDATE_CR, "");
        if("".equals(checkinDate)){
        	checkinDate="";
        }
        
        return checkinDate;
    }
    
    /**
     * Stores the guide value as an opaque string under GUIDE_CR.
     */
    public static void setGuideCr(Context activity, String guide) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(GUIDE_CR, guide).commit();
    }
    /**
     * Returns "" until setGuideCr has been called.
     */
    public static String getGuideCr(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        String guide=sp.getString(GUIDE_CR, "");
        if("".equals(guide)){
        	guide="";
        }
        
        return guide;
    }

    /**
     * Stores order ids under YWT_ORDER_IDS, a key separate from ORDER_IDS, so the two lists never
     * overwrite each other.
     */
    public static void setYwtOrderIds(Context activity, String hotelCodeId) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(YWT_ORDER_IDS, hotelCodeId).commit();
    }

    public static String getYwtOrderIds(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(YWT_ORDER_IDS, "");
    }

    /**
     * Unlike setPrice, which stores ints, the total price is kept as a string. Callers that
     * compute with it must parse it.
     */
    public static void setYwtTPrice(Context activity, String totalPrice) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(YWT_T_PRICE, totalPrice).commit();
    }

    /**
     * Returns "" when no total has been saved.
     */
    public static String getYwtTPrice(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(YWT_T_PRICE, "");
    }

    /**
     * Saves the signature string under FACE_CHEKC_VERIFYSIGN, replacing any earlier value.
     */
    public static void setVerifySign(Context activity, String faceChekcVerifySign) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(FACE_CHEKC_VERIFYSIGN, faceChekcVerifySign).commit();
    }

    /**
     * Returns "" when no signature has been stored.
     */
    public static String getVerifySign(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(FACE_CHEKC_VERIFYSIGN, "");
    }
    /**
     * Stores its argument under the key whose text is "order", which only this pair of methods
     * uses.
     */
    public static void setAgentBindFrom(Context activity, String faceChekcVerifySign) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(AgentBindFrom, faceChekcVerifySign).commit();
    }

    /**
     * Returns "" when setAgentBindFrom has never run.
     */
    public static String getAgentBindFrom(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(AgentBindFrom, "");
    }
    /**
     * Stores the argument under the key named "false", so even the string "true" round-trips as
     * ordinary data.
     */
    public static void setOrderWriteUpdate(Context activity, String faceChekcVerifySign) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(OrderWriteUpdate, faceChekcVerifySign).commit();
    }

    /**
     * Returns "" rather than a boolean when nothing is stored. Callers compare strings, not flags.
     */
    public static String getOrderWriteUpdate(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(OrderWriteUpdate, "");
    }
    /**
     * Declared mid-class but initialised before any static method runs. setRefreshList and
     * getRefreshList use this ResumeDetail entry.
     */
    private final static String ResumeDetail="ResumeDetail";
    /**
     * Writes under the ResumeDetail key in its own commit, replacing any earlier value.
     */
    public static void setRefreshList(Context activity, String faceChekcVerifySign) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(ResumeDetail, faceChekcVerifySign).commit();
    }

    /**
     * Returns "" until setRefreshList has stored a value.
     */
    public static String getRefreshList(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(ResumeDetail, "");
    }

    /**
     * Key used only by setSmallGoodsRed and getSmallGoodsRed.
     */
    private final static String SmallGoodsRed="SmallGoodsRed";
    /**
     * Stores the given string unchanged under SmallGoodsRed.
     */
    public static void setSmallGoodsRed(Context activity, String faceChekcVerifySign) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        sp.edit().putString(SmallGoodsRed, faceChekcVerifySign).commit();
    }

    /**
     * Returns "" when no value has been set.
     */
    public static String getSmallGoodsRed(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
                0);
        return sp.getString(SmallGoodsRed, "");
    }
}
