/*
 * Holds a server response whose payload is a list of app skin definitions: a result code and
 * message at the top, then a ResponseDataBean wrapping the AppSkinsBean list. Each skin carries
 * picture URLs for the selected and unselected state of several tabs, two title colours, an
 * activity flag, a program name and a validity window, all as strings. The classes only store and
 * return values. No field is checked, converted or derived, so any parsing of times, colours or
 * flags falls to the callers.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * None of the three classes declares a serialVersionUID, so Java computes one from each class's
 * shape. Adding or renaming a field changes that id, and instances serialized earlier then fail to
 * deserialize.
 */
public class ActivityPlaneBean implements Serializable{

    /**
     * Starts null; callers reading the skins must handle a response where it was never set.
     */
    private ResponseDataBean ResponseData;
    /**
     * result and message are plain strings; nothing here defines which values mean success.
     */
    private String result;
    private String message;

    public ResponseDataBean getResponseData() {
        return ResponseData;
    }

    public void setResponseData(ResponseDataBean ResponseData) {
        this.ResponseData = ResponseData;
    }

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

    /**
     * Static nesting lets these classes be created without an outer instance. Both implement
     * Serializable because serializing the parent fails if any field holds a non-serializable
     * object.
     */
    public static class ResponseDataBean implements Serializable {
        /**
         * Declared as List, so serializing also needs the runtime list, such as an ArrayList, to
         * be Serializable. It stays null until set.
         */
        private List<AppSkinsBean> AppSkins;

        public List<AppSkinsBean> getAppSkins() {
            return AppSkins;
        }

        public void setAppSkins(List<AppSkinsBean> AppSkins) {
            this.AppSkins = AppSkins;
        }

        public static class AppSkinsBean implements Serializable {

            /**
             * Every field starts null and stays null unless its setter is called.
             */
            private String Remark;
            /**
             * The N and S colours form a pair, like the Click and UnClick pictures. They are
             * stored as text, so any colour parsing happens in the caller.
             */
            private String TitleColorN;
            private String TitleColorS;
            /**
             * Each tab has a Click and an UnClick URL pair; a caller picks one per tab state, and
             * a URL that was never set reads as null.
             */
            private String MineClickPicUrl;
            private String MineUnClickPicUrl;
            private String GreenWalletClickPicUrl;
            private String GreenWalletUnClickPicUrl;
            private String TravelAssistantClickPicUrl;
            private String TravelAssistantUnClickPicUrl;
            private String OrderClickPicUrl;
            private String OrderUnClickPicUrl;
            private String FirstPageClickPicUrl;
            private String FirstPageUnClickPicUrl;
            private String LeisureRoomPicUrl;
            private String NearbySearchPicUrl;
            private String SearchHotelPicUrl;
            private String LoginAndCourtesyPicUrl;
            private String ActiveHeadlinesPicUrl;
            /**
             * The start and end times are unparsed strings; nothing here checks that the start
             * comes before the end.
             */
            private String EffectEndTime;
            private String EffectStartTime;
            private String ProgramName;
            /**
             * A string, not a boolean, so callers compare its text.
             */
            private String IsHasActivity;
            private String SkinId;

            public String getSkinId() {
                return SkinId;
            }

            /**
             * The parameter differs from the field only in case, so this plain assignment reaches
             * the field without this.
             */
            public void setSkinId(String skinId) {
                SkinId = skinId;
            }

            public String getIsHasActivity() {
                return IsHasActivity;
            }

            public void setIsHasActivity(String IsHasActivity) {
                this.IsHasActivity = IsHasActivity;
            }

            public String getProgramName() {
                return ProgramName;
            }

            public void setProgramName(String ProgramName) {
                this.ProgramName = ProgramName;
            }

            public String getEffectStartTime() {
                return EffectStartTime;
            }

            public void setEffectStartTime(String EffectStartTime) {
                this.EffectStartTime = EffectStartTime;
            }

            public String getEffectEndTime() {
                return EffectEndTime;
            }

            public void setEffectEndTime(String EffectEndTime) {
                this.EffectEndTime = EffectEndTime;
            }

            public String getActiveHeadlinesPicUrl() {
                return ActiveHeadlinesPicUrl;
            }

            public void setActiveHeadlinesPicUrl(String ActiveHeadlinesPicUrl) {
                this.ActiveHeadlinesPicUrl = ActiveHeadlinesPicUrl;
            }

            public String getLoginAndCourtesyPicUrl() {
                return LoginAndCourtesyPicUrl;
            }

            public void setLoginAndCourtesyPicUrl(String LoginAndCourtesyPicUrl) {
                this.LoginAndCourtesyPicUrl = LoginAndCourtesyPicUrl;
            }

            public String getSearchHotelPicUrl() {
                return SearchHotelPicUrl;
            }

            public void setSearchHotelPicUrl(String SearchHotelPicUrl) {
                this.SearchHotelPicUrl = SearchHotelPicUrl;
            }

            public String getNearbySearchPicUrl() {
                return NearbySearchPicUrl;
            }

            public void setNearbySearchPicUrl(String NearbySearchPicUrl) {
                this.NearbySearchPicUrl = NearbySearchPicUrl;
            }

            public String getLeisureRoomPicUrl() {
                return LeisureRoomPicUrl;
            }

            public void setLeisureRoomPicUrl(String LeisureRoomPicUrl) {
                this.LeisureRoomPicUrl = LeisureRoomPicUrl;
            }

            public String getFirstPageUnClickPicUrl() {
                return FirstPageUnClickPicUrl;
            }

            public void setFirstPageUnClickPicUrl(String FirstPageUnClickPicUrl) {
                this.FirstPageUnClickPicUrl = FirstPageUnClickPicUrl;
            }

            public String getFirstPageClickPicUrl() {
                return FirstPageClickPicUrl;
            }

            public void setFirstPageClickPicUrl(String FirstPageClickPicUrl) {
                this.FirstPageClickPicUrl = FirstPageClickPicUrl;
            }

            public String getOrderUnClickPicUrl() {
                return OrderUnClickPicUrl;
            }

            public void setOrderUnClickPicUrl(String OrderUnClickPicUrl) {
                this.OrderUnClickPicUrl = OrderUnClickPicUrl;
            }

            public String getOrderClickPicUrl() {
                return OrderClickPicUrl;
            }

            public void setOrderClickPicUrl(String OrderClickPicUrl) {
                this.OrderClickPicUrl = OrderClickPicUrl;
            }

            public String getTravelAssistantUnClickPicUrl() {
                return TravelAssistantUnClickPicUrl;
            }

            public void setTravelAssistantUnClickPicUrl(String TravelAssistantUnClickPicUrl) {
                this.TravelAssistantUnClickPicUrl = TravelAssistantUnClickPicUrl;
            }

            public String getTravelAssistantClickPicUrl() {
                return TravelAssistantClickPicUrl;
            }

            public void setTravelAssistantClickPicUrl(String TravelAssistantClickPicUrl) {
                this.TravelAssistantClickPicUrl = TravelAssistantClickPicUrl;
            }

            public String getGreenWalletUnClickPicUrl() {
                return GreenWalletUnClickPicUrl;
            }

            public void setGreenWalletUnClickPicUrl(String GreenWalletUnClickPicUrl) {
                this.GreenWalletUnClickPicUrl = GreenWalletUnClickPicUrl;
            }

            public String getGreenWalletClickPicUrl() {
                return GreenWalletClickPicUrl;
            }

            public void setGreenWalletClickPicUrl(String GreenWalletClickPicUrl) {
                this.GreenWalletClickPicUrl = GreenWalletClickPicUrl;
            }

            public String getMineUnClickPicUrl() {
                return MineUnClickPicUrl;
            }

            public void setMineUnClickPicUrl(String MineUnClickPicUrl) {
                this.MineUnClickPicUrl = MineUnClickPicUrl;
            }

            public String getMineClickPicUrl() {
                return MineClickPicUrl;
            }

            public void setMineClickPicUrl(String MineClickPicUrl) {
                this.MineClickPicUrl = MineClickPicUrl;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getTitleColorS() {
                return TitleColorS;
            }

            /**
             * As with setSkinId, the parameter name differs in case, so the bare name refers to
             * the field.
             */
            public void setTitleColorS(String titleColorS) {
                TitleColorS = titleColorS;
            }

            public String getTitleColorN() {
                return TitleColorN;
            }

            public void setTitleColorN(String titleColorN) {
                TitleColorN = titleColorN;
            }
        }
    }
}
