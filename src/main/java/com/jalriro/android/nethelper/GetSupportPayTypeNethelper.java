/*
 * Fetches the payment types offered for hotel reservations. initParameter sends busType from
 * PayCase.RESERVE_HOTEL to Other/GetPaymentTypeInfos. initParser creates a SupportPayTypeBean
 * whose parse method deserializes the whole JSON reply with Gson. requestSuccess closes the
 * loading dialog and hands the bean to the caller's SupportPayTypeCallBack. The outer mBean field
 * is shared state: initParser fills it with an empty bean, parse replaces it with the Gson result,
 * and requestSuccess reads that field instead of its argument, so the callback sees whatever parse
 * stored last.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.enums.PayCase;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 获取酒店支付方式
 */
public class GetSupportPayTypeNethelper extends JalriRoNetHelper {
    private Activity activity;
    private SupportPayTypeBean mBean;
    private SupportPayTypeCallBack mCallBack;

    /**
     * Called from requestSuccess only when both the callback and mBean are non-null; a null
     * callback passed to the constructor means the result is dropped.
     */
    public interface SupportPayTypeCallBack {
        void onSucessCallack(SupportPayTypeBean bean);
    }

    /**
     * The activity must be a JalriRoBaseActivity, because requestSuccess casts it to dismiss the
     * loading dialog.
     */
    public GetSupportPayTypeNethelper(HeaderInterface headerInterface, Activity activity, SupportPayTypeCallBack callBack) {
	super(headerInterface, activity);
	this.activity = activity;
	this.mCallBack = callBack;
    }

    @Override
    public HashMap<String, String> initParameter() {
	HashMap<String, String> map = new HashMap<>();
	// The business type is fixed here, so every request from this helper asks about hotel
	// reservations only.
	map.put("busType", PayCase.RESERVE_HOTEL.getType());
	return map;
    }

    @Override
    public Object initParser() {
	mBean = new SupportPayTypeBean();
	return mBean;
    }

    @Override
    public Object getModel() {
	return null;
    }

    @Override
    public String initServerUrl() {
	return Constans.NEWURL + "Other/GetPaymentTypeInfos";
    }

    @Override
    public void requestSuccess(Object obj) {
	((JalriRoBaseActivity) activity).dismissLoadingDialog();
	// mBean is null only when Gson returned null, for example for an empty reply body, because
	// initParser has already set it before parsing.
	if (mCallBack != null && mBean != null) {
	    // The bean is passed on whatever its result value is, so checking getResult for success
	    // and reading the list is left to the callback.
	    mCallBack.onSucessCallack(mBean);
	}

    }

    /**
     * Description:支付方式列表 data
     */
    public class SupportPayTypeBean implements DefaultJSONData {

        private String result;
        private String message;
        /**
         * Filled by Gson from the responseData array; it stays null when the reply has no such
         * key, so callers should check it before iterating.
         */
        private List<ResponseDataBean> responseData;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ResponseDataBean> getResponseData() {
            return responseData;
        }

        public void setResponseData(List<ResponseDataBean> responseData) {
            this.responseData = responseData;
        }

        @Override
        public Object parse(String s) {

            // fromJson builds a separate SupportPayTypeBean instead of filling this one, and the
            // new instance is stored in the outer helper's mBean. The object initParser returned
            // therefore keeps null fields, and only mBean carries the data.
            Gson gson = new Gson();
            // Malformed JSON makes fromJson throw JsonSyntaxException, which this method does not
            // catch.
            mBean = gson.fromJson(s, SupportPayTypeBean.class);
            return mBean;
        }

        @Override
        public Object parse(File file) {
            // File input is not supported and yields null.
            return null;
        }

        /**
         * Description:响应中的responseData 集合实体 对应支付方式
         */
        public class ResponseDataBean {

            /**
             * Gson matches JSON keys to field names by default, so these capitalized names have to
             * match the server's key spelling exactly; renaming a field stops that key from being
             * read.
             */
            private int Id;
            private String PayType;
            private String PayDisplayName;
            private String RecommendDec;
            private String StartTime;
            private String EndTime;
            private String BusType;
            private String CreateTime;
            private String CreateUser;
            private String LogoImage;
            private int Sort;
            private String Modifytime;
            private String ModifyUser;
            private String ShowType;
            /**
             * The int fields Id, Sort and IsValid stay 0 when their key is missing, and a
             * non-numeric value for them makes Gson throw.
             */
            private int IsValid;

            public String getShowType() {
                return ShowType;
            }

            public void setShowType(String showType) {
                ShowType = showType;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getPayType() {
                return PayType;
            }

            public void setPayType(String PayType) {
                this.PayType = PayType;
            }

            public String getPayDisplayName() {
                return PayDisplayName;
            }

            public void setPayDisplayName(String PayDisplayName) {
                this.PayDisplayName = PayDisplayName;
            }

            public String getRecommendDec() {
                return RecommendDec;
            }

            public void setRecommendDec(String RecommendDec) {
                this.RecommendDec = RecommendDec;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getBusType() {
                return BusType;
            }

            public void setBusType(String BusType) {
                this.BusType = BusType;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getCreateUser() {
                return CreateUser;
            }

            public void setCreateUser(String CreateUser) {
                this.CreateUser = CreateUser;
            }

            public String getLogoImage() {
                return LogoImage;
            }

            public void setLogoImage(String LogoImage) {
                this.LogoImage = LogoImage;
            }

            public int getSort() {
                return Sort;
            }

            public void setSort(int Sort) {
                this.Sort = Sort;
            }

            public String getModifytime() {
                return Modifytime;
            }

            public void setModifytime(String Modifytime) {
                this.Modifytime = Modifytime;
            }

            public String getModifyUser() {
                return ModifyUser;
            }

            public void setModifyUser(String ModifyUser) {
                this.ModifyUser = ModifyUser;
            }

            public int getIsValid() {
                return IsValid;
            }

            public void setIsValid(int IsValid) {
                this.IsValid = IsValid;
            }
        }
    }
}
