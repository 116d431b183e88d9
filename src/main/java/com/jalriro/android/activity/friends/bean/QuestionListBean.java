/*
 * Models a response listing questions with their answers: the outer object carries result and
 * message strings plus one ResponseDataBeanX, which holds a count, a check-in flag and a list of
 * ResponseDataBean entries, each pairing one QuestionBean with a list of AnswerExtendsBean. Every
 * type is a plain holder with getters and setters and no logic. Reaching the questions means
 * calling getResponseData twice, first for the wrapper object and then for its list. Each level
 * needs a null check, since nothing here initialises any reference.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionListBean implements Serializable {

    /**
     * Named ResponseData like the list one level down, but here it is a single wrapper object; the
     * capitalised names throughout mirror the keys shown in the sample comments.
     */
    private ResponseDataBeanX ResponseData;
    /**
     * Both strings are returned exactly as set; this class gives no meaning to particular values,
     * and both stay null until a setter runs.
     */
    private String message;
    private String result;

    /**
     * Returns the wrapper, not the list; the questions are at getResponseData().getResponseData().
     */
    public ResponseDataBeanX getResponseData() {
        return ResponseData;
    }

    public void setResponseData(ResponseDataBeanX ResponseData) {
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
     * Static so it can be created without an enclosing QuestionListBean, and Serializable because
     * Java serialization of the outer object fails on any non-transient field whose object is not
     * serializable.
     */
    public static class ResponseDataBeanX implements Serializable {
        /**
         * Count : 1
         * IsCheckInRoom : false
         */

        private int Count;
        /**
         * A primitive, so it reads false both when never set and when set to false; callers cannot
         * tell the two apart.
         */
        private boolean IsCheckInRoom;
        /**
         * Count above is stored separately from this list's size, and nothing checks that they
         * agree; the list is null, not empty, until set.
         */
        private List<ResponseDataBean> ResponseData;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        /**
         * The doubled Is comes from adding the boolean getter prefix to the field name
         * IsCheckInRoom.
         */
        public boolean isIsCheckInRoom() {
            return IsCheckInRoom;
        }

        public void setIsCheckInRoom(boolean IsCheckInRoom) {
            this.IsCheckInRoom = IsCheckInRoom;
        }

        public List<ResponseDataBean> getResponseData() {
            return ResponseData;
        }

        /**
         * Stores the given reference itself, so later changes made through the caller's list show
         * up here too.
         */
        public void setResponseData(List<ResponseDataBean> ResponseData) {
            this.ResponseData = ResponseData;
        }

        /**
         * One list entry: a question and the answers attached to it, held as two separately
         * settable references.
         */
        public static class ResponseDataBean implements Serializable {

            private QuestionBean Question;
            /**
             * May be null or empty regardless of the question's AnswerCount, since no method links
             * the two.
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

            public void setAnswerExtends(List<AnswerExtendsBean> AnswerExtends) {
                this.AnswerExtends = AnswerExtends;
            }

            /**
             * Flat holder for the question record shown in the sample above: counts, check and
             * verification fields, and time fields, each stored exactly as set with no parsing.
             */
            public static class QuestionBean implements Serializable {
                /**
                 * AlikeCount : 0
                 * AnswerCount : 1
                 * CardNo :
                 * CheckRemark :
                 * CheckResult : 0
                 * ContentDes : 大大的撒大大大大大大大大撒大撒
                 * CreateTime :
                 * CreateUser : 1
                 * Disabled : true
                 * ExtensionData : {}
                 * HotelCode :
                 * HotelName :
                 * IsSendMessage : false
                 * LastUpdateTime :
                 * LastUpdateUser : 2
                 * QuestionID : 1
                 * SendCount : 0
                 * StrCreateTime :
                 * VerifiedRemark :
                 * VerifiedTime :
                 * VerifiedType : 0
                 * VerifiedUser : 1
                 */

                private int AlikeCount;
                /**
                 * AnswerCount is a stored number, not computed from AnswerExtends; it stays 0
                 * until set.
                 */
                private int AnswerCount;
                private String CardNo;
                private String CheckRemark;
                /**
                 * CheckResult is an int code with no constants defined here; 0, as in the sample,
                 * is also what an unset field reads.
                 */
                private int CheckResult;
                private String ContentDes;
                /**
                 * Time fields are plain strings, so no date format is enforced.
                 */
                private String CreateTime;
                private String CreateUser;
                /**
                 * Primitive boolean, so an unset Disabled reads false even though the sample shows
                 * true.
                 */
                private boolean Disabled;
                /**
                 * Typed as an empty class to match the empty object in the sample; any keys such
                 * an object held would have no field to go into.
                 */
                private ExtensionDataBean ExtensionData;
                private String HotelCode;
                private String HotelName;
                /**
                 * Its accessors are isIsSendMessage and setIsSendMessage, again prefixed onto the
                 * field name.
                 */
                private boolean IsSendMessage;
                private String LastUpdateTime;
                private String LastUpdateUser;
                /**
                 * The same key appears on every AnswerExtendsBean, so an answer can be compared to
                 * its question by value as well as by list position.
                 */
                private int QuestionID;
                private int SendCount;
                /**
                 * A second time string kept beside CreateTime; neither is derived from the other.
                 */
                private String StrCreateTime;
                private String VerifiedRemark;
                private String VerifiedTime;
                /**
                 * Another int code with no constants here; VerifiedRemark, VerifiedTime and
                 * VerifiedUser beside it are independent fields.
                 */
                private int VerifiedType;
                private String VerifiedUser;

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

                public boolean isDisabled() {
                    return Disabled;
                }

                public void setDisabled(boolean Disabled) {
                    this.Disabled = Disabled;
                }

                /**
                 * Returns null until set; the nested type has no members, so it carries nothing
                 * beyond being present.
                 */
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

                /**
                 * An int, so 0 is both the default and a storable id; it cannot alone mark an
                 * unset question.
                 */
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
                 * Declared apart from ExtensionDataBeanX even though both are empty, so the two
                 * are distinct types and neither can be assigned to the other.
                 */
                public static class ExtensionDataBean implements Serializable {
                }
            }

            /**
             * One answer, repeating many of the question's fields and adding its own, such as
             * AnswerID, NickName, CardTypeDes, CardUserType and RawImgURL.
             */
            public static class AnswerExtendsBean implements Serializable {
                /**
                 * AlikeCount : 0
                 * AnswerID : 1
                 * CardNo :
                 * CardTypeDes :
                 * CardUserType : 1
                 * CheckRemark :
                 * CheckResult : 0
                 * ContentDes : 大大的撒旦家kjlkj；开机啊；知道密北处理惯家家；几十斤
                 * CreateTime :
                 * CreateUser :
                 * Disabled : true
                 * ExtensionData : {}
                 * LastUpdateTime :
                 * LastUpdateUser :
                 * NickName :
                 * QuestionID : 1
                 * RawImgURL :
                 * StrCreateTime :
                 * VerifiedRemark :
                 * VerifiedTime :
                 * VerifiedType : 0
                 * VerifiedUser :
                 */

                private int AlikeCount;
                /**
                 * AnswerID is an int; 0 is both the default and a storable value, so it cannot
                 * alone mark an unset id.
                 */
                private int AnswerID;
                private String CardNo;
                private String CardTypeDes;
                /**
                 * CardUserType is an int code, 0 when unset; CardTypeDes above is separate free
                 * text, not derived from it.
                 */
                private int CardUserType;
                private String CheckRemark;
                private int CheckResult;
                private String ContentDes;
                private String CreateTime;
                private String CreateUser;
                private boolean Disabled;
                /**
                 * Uses this class's own empty ExtensionDataBeanX, not the question's
                 * ExtensionDataBean.
                 */
                private ExtensionDataBeanX ExtensionData;
                private String LastUpdateTime;
                private String LastUpdateUser;
                /**
                 * Plain string that may be empty, as in the sample; any fallback for display is
                 * left to callers.
                 */
                private String NickName;
                /**
                 * Same key name as QuestionBean's QuestionID; nothing here compares the two, so
                 * matching is up to callers.
                 */
                private int QuestionID;
                /**
                 * Kept as an unchecked string; an empty value, as in the sample, passes through
                 * unchanged.
                 */
                private String RawImgURL;
                private String StrCreateTime;
                private String VerifiedRemark;
                private String VerifiedTime;
                private int VerifiedType;
                private String VerifiedUser;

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

                /**
                 * Returns this answer's own extension holder, or null when unset.
                 */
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

                /**
                 * Returned exactly as stored, with no URL checking or prefixing.
                 */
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
                 * Empty like ExtensionDataBean, matching the empty object in the sample; fields
                 * added here affect answers only.
                 */
                public static class ExtensionDataBeanX implements Serializable {
                }
            }
        }
    }
}
