/*
 * Models a question-detail reply: a top-level boolean flag, result and message strings, and a
 * ResponseDataBean holding one QuestionBean and a list of AnswerExtendsBean entries. Each level is
 * a plain mutable holder reached through getters and setters, with no checks, defaults or derived
 * values, so every rule about these values lives with the callers. The question and answer classes
 * repeat many of the same fields, such as QuestionID, AlikeID and the check and verify fields,
 * without a shared supertype, so a change to a common field has to be made in both. None of these
 * classes implement Serializable.
 */
package com.jalriro.android.bean;

import java.util.List;

/**
 * Unlike most of the beans beside it, this class does not implement Serializable, so it cannot be
 * written with Java object streams as it stands.
 */
public class DetailQuestionBean {

    /**
     * A primitive boolean, so an instance that never had it set reports false, and unset cannot be
     * told apart from false.
     */
    private boolean RemarkData;
    /**
     * Starts as null, so a caller reading getResponseData().getQuestion() needs a null check
     * first.
     */
    private ResponseDataBean ResponseData;
    private String message;
    private String result;

    public boolean isRemarkData() {
        return RemarkData;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field. Dropping it would silently assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setRemarkData(boolean RemarkData) {
        this.RemarkData = RemarkData;
    }

    public ResponseDataBean getResponseData() {
        return ResponseData;
    }

    public void setResponseData(ResponseDataBean ResponseData) {
        this.ResponseData = ResponseData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static nested, so it and its own nested classes can be built without any outer
     * DetailQuestionBean.
     */
    public static class ResponseDataBean {

        private QuestionBean Question;
        /**
         * Has no initializer, unlike the array fields of the other beans here, so it is null until
         * set and callers must check it before iterating.
         */
        private List<AnswerExtendsBean> AnswerExtends;

        public QuestionBean getQuestion() {
            return Question;
        }

        public void setQuestion(QuestionBean Question) {
            this.Question = Question;
        }

        public List<AnswerExtendsBean> getAnswerExtends() {
            return AnswerExtends;
        }

        /**
         * Keeps the given list itself, so adding to or clearing the caller's list later changes
         * what getAnswerExtends returns.
         */
        public void setAnswerExtends(List<AnswerExtendsBean> AnswerExtends) {
            this.AnswerExtends = AnswerExtends;
        }

        /**
         * Holds the question record: int counters and ids, boolean flags, and times kept as
         * strings. None of its setters check ranges or formats.
         */
        public static class QuestionBean {

            /**
             * The int fields default to 0 when never set, so a 0 in any of them may be a real zero
             * or a missing value.
             */
            private int AlikeID;
            private int AlikeCount;
            private int AnswerCount;
            private String CardNo;
            private String CheckRemark;
            private int CheckResult;
            private String ContentDes;
            /**
             * CreateTime and StrCreateTime are separate strings. Nothing here derives one from the
             * other, so setting one leaves the other unchanged.
             */
            private String CreateTime;
            private String CreateUser;
            private boolean Disabled;
            /**
             * Typed as the empty ExtensionDataBean, so whatever is stored here carries no readable
             * values; only whether the reference is null can be checked.
             */
            private ExtensionDataBean ExtensionData;
            private String HotelCode;
            private String HotelName;
            private boolean IsSendMessage;
            private String LastUpdateTime;
            private String LastUpdateUser;
            private int QuestionID;
            private int SendCount;
            private String StrCreateTime;
            private String VerifiedRemark;
            private String VerifiedTime;
            private int VerifiedType;
            private String VerifiedUser;

            public int getAlikeID() {
                return AlikeID;
            }

            /**
             * The parameter name differs in case from the field, so the plain assignment reaches
             * the field without a this. prefix, unlike most setters here.
             */
            public void setAlikeID(int alikeID) {
                AlikeID = alikeID;
            }

            public int getAlikeCount() {
                return AlikeCount;
            }

            public void setAlikeCount(int AlikeCount) {
                this.AlikeCount = AlikeCount;
            }

            public int getAnswerCount() {
                return AnswerCount;
            }

            public void setAnswerCount(int AnswerCount) {
                this.AnswerCount = AnswerCount;
            }

            public String getCardNo() {
                return CardNo;
            }

            public void setCardNo(String CardNo) {
                this.CardNo = CardNo;
            }

            public String getCheckRemark() {
                return CheckRemark;
            }

            public void setCheckRemark(String CheckRemark) {
                this.CheckRemark = CheckRemark;
            }

            public int getCheckResult() {
                return CheckResult;
            }

            public void setCheckResult(int CheckResult) {
                this.CheckResult = CheckResult;
            }

            public String getContentDes() {
                return ContentDes;
            }

            public void setContentDes(String ContentDes) {
                this.ContentDes = ContentDes;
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

            /**
             * Uses the boolean getter prefix, so JavaBeans introspection sees a property named
             * disabled that is read through this method.
             */
            public boolean isDisabled() {
                return Disabled;
            }

            public void setDisabled(boolean Disabled) {
                this.Disabled = Disabled;
            }

            public ExtensionDataBean getExtensionData() {
                return ExtensionData;
            }

            public void setExtensionData(ExtensionDataBean ExtensionData) {
                this.ExtensionData = ExtensionData;
            }

            public String getHotelCode() {
                return HotelCode;
            }

            public void setHotelCode(String HotelCode) {
                this.HotelCode = HotelCode;
            }

            public String getHotelName() {
                return HotelName;
            }

            public void setHotelName(String HotelName) {
                this.HotelName = HotelName;
            }

            /**
             * The boolean prefix is added to the field name as it stands. JavaBeans introspection
             * strips is, decapitalizes IsSendMessage and reports a property named isSendMessage,
             * while the field itself is IsSendMessage.
             */
            public boolean isIsSendMessage() {
                return IsSendMessage;
            }

            public void setIsSendMessage(boolean IsSendMessage) {
                this.IsSendMessage = IsSendMessage;
            }

            public String getLastUpdateTime() {
                return LastUpdateTime;
            }

            public void setLastUpdateTime(String LastUpdateTime) {
                this.LastUpdateTime = LastUpdateTime;
            }

            public String getLastUpdateUser() {
                return LastUpdateUser;
            }

            public void setLastUpdateUser(String LastUpdateUser) {
                this.LastUpdateUser = LastUpdateUser;
            }

            public int getQuestionID() {
                return QuestionID;
            }

            public void setQuestionID(int QuestionID) {
                this.QuestionID = QuestionID;
            }

            public int getSendCount() {
                return SendCount;
            }

            public void setSendCount(int SendCount) {
                this.SendCount = SendCount;
            }

            public String getStrCreateTime() {
                return StrCreateTime;
            }

            public void setStrCreateTime(String StrCreateTime) {
                this.StrCreateTime = StrCreateTime;
            }

            public String getVerifiedRemark() {
                return VerifiedRemark;
            }

            public void setVerifiedRemark(String VerifiedRemark) {
                this.VerifiedRemark = VerifiedRemark;
            }

            public String getVerifiedTime() {
                return VerifiedTime;
            }

            public void setVerifiedTime(String VerifiedTime) {
                this.VerifiedTime = VerifiedTime;
            }

            public int getVerifiedType() {
                return VerifiedType;
            }

            public void setVerifiedType(int VerifiedType) {
                this.VerifiedType = VerifiedType;
            }

            public String getVerifiedUser() {
                return VerifiedUser;
            }

            public void setVerifiedUser(String VerifiedUser) {
                this.VerifiedUser = VerifiedUser;
            }

            /**
             * Declares no members, so an instance holds no data.
             */
            public static class ExtensionDataBean {
            }
        }
        /**
         * Repeats most QuestionBean fields and adds answer-specific ones such as AnswerID,
         * CardTypeDes, CardUserType, NickName and RawImgURL. It lacks HotelCode, HotelName,
         * AnswerCount, SendCount and IsSendMessage, and the two classes share no supertype, so
         * neither can stand in for the other.
         */
        public static class AnswerExtendsBean {

            private int AlikeID;
            private int AlikeCount;
            private int AnswerID;
            private String CardNo;
            private String CardTypeDes;
            private int CardUserType;
            private String CheckRemark;
            private int CheckResult;
            private String ContentDes;
            private String CreateTime;
            private String CreateUser;
            private boolean Disabled;
            /**
             * Typed as ExtensionDataBeanX, a class separate from QuestionBean's ExtensionDataBean,
             * so the two extension fields cannot be assigned to each other even though both types
             * are empty.
             */
            private ExtensionDataBeanX ExtensionData;
            private String LastUpdateTime;
            private String LastUpdateUser;
            private String NickName;
            /**
             * Holds its own question id. Nothing here checks that it equals the QuestionID of the
             * QuestionBean in the same ResponseDataBean.
             */
            private int QuestionID;
            /**
             * Stored as a plain string. Nothing here checks that it is a well-formed URL or that
             * it is not empty.
             */
            private String RawImgURL;
            private String StrCreateTime;
            private String VerifiedRemark;
            private String VerifiedTime;
            /**
             * The int type fields here and in QuestionBean are raw numbers; this class defines no
             * set of allowed values and does not reject any value.
             */
            private int VerifiedType;
            private String VerifiedUser;

            public int getAlikeID() {
                return AlikeID;
            }

            public void setAlikeID(int alikeID) {
                AlikeID = alikeID;
            }

            public int getAlikeCount() {
                return AlikeCount;
            }

            public void setAlikeCount(int AlikeCount) {
                this.AlikeCount = AlikeCount;
            }

            public int getAnswerID() {
                return AnswerID;
            }

            public void setAnswerID(int AnswerID) {
                this.AnswerID = AnswerID;
            }

            public String getCardNo() {
                return CardNo;
            }

            public void setCardNo(String CardNo) {
                this.CardNo = CardNo;
            }

            public String getCardTypeDes() {
                return CardTypeDes;
            }

            public void setCardTypeDes(String CardTypeDes) {
                this.CardTypeDes = CardTypeDes;
            }

            public int getCardUserType() {
                return CardUserType;
            }

            public void setCardUserType(int CardUserType) {
                this.CardUserType = CardUserType;
            }

            public String getCheckRemark() {
                return CheckRemark;
            }

            public void setCheckRemark(String CheckRemark) {
                this.CheckRemark = CheckRemark;
            }

            public int getCheckResult() {
                return CheckResult;
            }

            public void setCheckResult(int CheckResult) {
                this.CheckResult = CheckResult;
            }

            public String getContentDes() {
                return ContentDes;
            }

            public void setContentDes(String ContentDes) {
                this.ContentDes = ContentDes;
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

            public boolean isDisabled() {
                return Disabled;
            }

            public void setDisabled(boolean Disabled) {
                this.Disabled = Disabled;
            }

            public ExtensionDataBeanX getExtensionData() {
                return ExtensionData;
            }

            public void setExtensionData(ExtensionDataBeanX ExtensionData) {
                this.ExtensionData = ExtensionData;
            }

            public String getLastUpdateTime() {
                return LastUpdateTime;
            }

            public void setLastUpdateTime(String LastUpdateTime) {
                this.LastUpdateTime = LastUpdateTime;
            }

            public String getLastUpdateUser() {
                return LastUpdateUser;
            }

            public void setLastUpdateUser(String LastUpdateUser) {
                this.LastUpdateUser = LastUpdateUser;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public int getQuestionID() {
                return QuestionID;
            }

            public void setQuestionID(int QuestionID) {
                this.QuestionID = QuestionID;
            }

            public String getRawImgURL() {
                return RawImgURL;
            }

            public void setRawImgURL(String RawImgURL) {
                this.RawImgURL = RawImgURL;
            }

            public String getStrCreateTime() {
                return StrCreateTime;
            }

            public void setStrCreateTime(String StrCreateTime) {
                this.StrCreateTime = StrCreateTime;
            }

            public String getVerifiedRemark() {
                return VerifiedRemark;
            }

            public void setVerifiedRemark(String VerifiedRemark) {
                this.VerifiedRemark = VerifiedRemark;
            }

            public String getVerifiedTime() {
                return VerifiedTime;
            }

            public void setVerifiedTime(String VerifiedTime) {
                this.VerifiedTime = VerifiedTime;
            }

            public int getVerifiedType() {
                return VerifiedType;
            }

            public void setVerifiedType(int VerifiedType) {
                this.VerifiedType = VerifiedType;
            }

            public String getVerifiedUser() {
                return VerifiedUser;
            }

            public void setVerifiedUser(String VerifiedUser) {
                this.VerifiedUser = VerifiedUser;
            }

            /**
             * Declares no members; it differs from ExtensionDataBean only by type.
             */
            public static class ExtensionDataBeanX {
            }
        }
    }
}
