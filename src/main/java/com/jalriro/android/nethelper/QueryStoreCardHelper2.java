/*
 * Asks the server whether the logged-in user has opened a stored-value card and sends the outcome
 * to the person fragment. initServerUrl and initParameter build the request, and both userId and a
 * fixed cardType of "-1" are DES-encrypted. initParser creates the parser and stores it in the
 * parse field. requestSuccess casts its argument back to that parser type, so it relies on getting
 * the object initParser returned, and then reads the parser's bean to choose what the fragment
 * shows.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.jalriro.android.R;
import com.jalriro.android.activity.FragmentPerson;
import com.jalriro.android.bean.StoreCardBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前用户有效余额。
 */
public class QueryStoreCardHelper2 extends JalriRoNetHelper {
    private Activity activity;
    private FragmentPerson personCenter;
    private StoreCardBean bean;
    private isOpenStorePaser1 parse;

    public QueryStoreCardHelper2(HeaderInterface httpException, Activity activity, FragmentPerson personCenter) {
        super(httpException, activity);
        this.activity = activity;
        this.personCenter = personCenter;
    }

    @Override
    public String initServerUrl() {
        // The address is the shared base URL followed by the path held in the isOpenStoreCard
        // string resource.
        String serverUrl = Constans.URL + activity.getString(R.string.isOpenStoreCard);
        return serverUrl;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<>();
        String userId = LoginState.getUserId(activity);
        Log.i("userId", userId);
        // If encryption throws, the exception is only printed, and the map is returned with
        // whatever entries were put before the failure.
        try {
            hashMap.put("userId", DesEncrypt.encrypt(userId));
            hashMap.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hashMap;
    }

    /**
     * The parser fills its own bean field in place. parse(String) returns the raw JSONObject, not
     * the bean, so callers reach the parsed values through this object's bean.
     */
    class isOpenStorePaser1 implements DefaultJSONData {

        JSONObject jsonObject;
        StoreCardBean bean = new StoreCardBean();
        /**
         * ResponseData is an inner class and needs an enclosing StoreCardBean, so a separate
         * throwaway instance is created here; it is not the bean field.
         */
        StoreCardBean.ResponseData response = (new StoreCardBean()).new ResponseData();

        @Override
        public Object parse(String result) {
            try {
                jsonObject = new JSONObject(result);
                if (jsonObject != null) {
                    bean.setResult(jsonObject.getString("result"));
                    bean.setMessage(jsonObject.getString("message"));
                    // getJSONObject throws if responseData is missing. That skips setResponseData,
                    // but the result and message already set on bean are kept.
                    JSONObject jsonResponse = jsonObject.getJSONObject("responseData");
                    try {
                        // A decryption failure is only printed and leaves availableMoney unset,
                        // but the response object is still attached to bean below.
                        response.setAvailableMoney(DesEncrypt.decrypt(jsonResponse
                                .getString("AvailableMoney")));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setResponseData(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On malformed JSON, jsonObject keeps its previous value, which is null on the first
            // call.
            return jsonObject;
        }

        @Override
        public Object parse(File cacheFile) {
            return null;
        }

    }

    @Override
    public void requestSuccess(Object result) {
        // The progress dialog is dismissed before the branch, so it closes whatever the result
        // code is.
        personCenter.cancelPrcessDialog();
        parse = (isOpenStorePaser1) result;

        if (parse != null) {
            // "0" means the card is open, "1" means it is not, and any other code shows the
            // server's message in a dialog.
            if ("0".equals(parse.bean.getResult())) {
                // 已经开通储值卡，会员卡、储值卡界面

                personCenter.IsOpenStoreSuccess();
            } else if ("1".equals(parse.bean.getResult())) {

                Log.i("message", parse.bean.getMessage());
                personCenter.IsOpenStoreFaile();
            } else {
                Utils.showDialog(activity, parse.bean.getMessage());
            }

        }
    }

    @Override
    public Object initParser() {
        parse = new isOpenStorePaser1();
        return parse;
    }

}
