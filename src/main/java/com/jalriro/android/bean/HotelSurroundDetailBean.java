/*
 * Holds a detail response for one merchant: a result and message pair plus a ResponseData record
 * with name, address, phones, location, score, distance and discount text. The record also carries
 * an array of image strings, an array of CommentDetail reviews and an array of VoucherAmtArr
 * offers. Each review has its own list of image strings and separate reply fields. All scalar
 * values are strings, and the collections start empty rather than null, so a fresh record can be
 * iterated straight away. All four classes implement Serializable, and none declares a
 * serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelSurroundDetailBean implements Serializable {
    /**
     * One review. The Respond fields are kept apart from the review fields and stay null until
     * set; nothing ties RespondCreatedDate to CreatedDate.
     */
    public static class CommentDetail implements Serializable {
        private String ID;
        private String MerchantID;
        /**
         * CommentScore is text, so turning it into a number or star count is left to the caller.
         */
        private String
                CommentScore;
        // 评分

        private String Comment;
        private String CommentBy;
        private String
                CreatedDate;
        /**
         * Unlike the array fields elsewhere in this bean, the review images are kept in a List
         * that starts as an empty ArrayList. getCommentImage returns that same list, so adding to
         * it changes the review.
         */
        private List<String> CommentImage = new ArrayList<>();
        private String RespondContent;
        private String RespondBy;
        private String RespondCreatedDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getCommentScore() {
            return CommentScore;
        }

        public void setCommentScore(String commentScore) {
            CommentScore = commentScore;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public String getCommentBy() {
            return CommentBy;
        }

        public void setCommentBy(String commentBy) {
            CommentBy = commentBy;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getRespondContent() {
            return RespondContent;
        }

        public void setRespondContent(String respondContent) {
            RespondContent = respondContent;
        }

        public String getRespondBy() {
            return RespondBy;
        }

        public void setRespondBy(String respondBy) {
            RespondBy = respondBy;
        }

        public String getRespondCreatedDate() {
            return RespondCreatedDate;
        }

        public void setRespondCreatedDate(String respondCreatedDate) {
            RespondCreatedDate = respondCreatedDate;
        }

        public List<String> getCommentImage() {
            return CommentImage;
        }

        /**
         * Replaces the list reference without copying; passing null makes getCommentImage return
         * null.
         */
        public void setCommentImage(List<String> commentImage) {
            CommentImage = commentImage;
        }
    }

    /**
     * Voucher entry. VoucherAmt is an amount held as a string, and GetWay and PaymentMethod are
     * free text; none of them is validated here.
     */
    public static class VoucherAmtArr implements Serializable {
        private String MerchantID;
        private String MerchantCouponName;
        private String VoucherAmt;
        private String GetWay;
        private String PaymentMethod;

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getMerchantCouponName() {
            return MerchantCouponName;
        }

        public void setMerchantCouponName(String merchantCouponName) {
            MerchantCouponName = merchantCouponName;
        }

        public String getVoucherAmt() {
            return VoucherAmt;
        }

        public void setVoucherAmt(String voucherAmt) {
            VoucherAmt = voucherAmt;
        }

        public String getGetWay() {
            return GetWay;
        }

        public void setGetWay(String getWay) {
            GetWay = getWay;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }
    }

    /**
     * Merchant record. MerchantLong and MerchantLat are strings, and Distance and Score are stored
     * as text too, so nothing here computes a distance from the coordinates.
     */
    public static class ResponseData implements Serializable {
        private String MerchantID;
        private String MerchantCode;
        private String MerchantType;
        private String City;
        private String MerchantLong;
        private String MerchantLat;
        private String Discount;
        private String BusinessPhoneNum;
        /**
         * The two phone fields are kept side by side, and either may be null independently of the
         * other.
         */
        private String BusinessPhoneNum2;
        private String MerchantName;
        private String MerchantDesc;
        private String ImageLogo;
        private String MerchantAddress;
        private String BusinessTimeDescription;
        /**
         * IsVoucher is a string flag stored apart from the VoucherAmtArr array, and nothing here
         * keeps the flag consistent with the array's length.
         */
        private String IsVoucher;
        private String Distance;
        private String Score;
        /**
         * CommentCount is text and is not tied to CommentList.length; because each is set on its
         * own, the two can differ.
         */
        private String CommentCount;
        private String HotelDiscount;
        /**
         * Starting the arrays empty lets a fresh record be looped over without null checks, but
         * each setter below can still store null.
         */
        private String[] ImageList = new String[0];
        private CommentDetail[]
                CommentList = new CommentDetail[0];
        /**
         * The field shares its name with the nested class VoucherAmtArr; in the declaration's type
         * position the name still means the class.
         */
        private VoucherAmtArr[]
                VoucherAmtArr = new VoucherAmtArr[0];

        public String getImageLogo() {
            return ImageLogo;
        }

        public void setImageLogo(String imageLogo) {
            ImageLogo = imageLogo;
        }

        /**
         * Returns the stored array itself, so changes to its slots change this record.
         */
        public String[] getImageList() {
            return ImageList;
        }

        public void setImageList(String[] imageList) {
            ImageList = imageList;
        }

        public CommentDetail[] getCommentList() {
            return CommentList;
        }

        public void setCommentList(CommentDetail[] commentList) {
            CommentList = commentList;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getMerchantCode() {
            return MerchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            MerchantCode = merchantCode;
        }

        public String getMerchantType() {
            return MerchantType;
        }

        public void setMerchantType(String merchantType) {
            MerchantType = merchantType;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getMerchantLong() {
            return MerchantLong;
        }

        public void setMerchantLong(String merchantLong) {
            MerchantLong = merchantLong;
        }

        public String getMerchantLat() {
            return MerchantLat;
        }

        public void setMerchantLat(String merchantLat) {
            MerchantLat = merchantLat;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public String getBusinessPhoneNum() {
            return BusinessPhoneNum;
        }

        public void setBusinessPhoneNum(String businessPhoneNum) {
            BusinessPhoneNum = businessPhoneNum;
        }

        public String getBusinessPhoneNum2() {
            return BusinessPhoneNum2;
        }

        public void setBusinessPhoneNum2(String businessPhoneNum2) {
            BusinessPhoneNum2 = businessPhoneNum2;
        }

        public String getMerchantName() {
            return MerchantName;
        }

        public void setMerchantName(String merchantName) {
            MerchantName = merchantName;
        }

        public String getMerchantDesc() {
            return MerchantDesc;
        }

        public void setMerchantDesc(String merchantDesc) {
            MerchantDesc = merchantDesc;
        }

        public String getMerchantAddress() {
            return MerchantAddress;
        }

        public void setMerchantAddress(String merchantAddress) {
            MerchantAddress = merchantAddress;
        }

        public String getBusinessTimeDescription() {
            return BusinessTimeDescription;
        }

        public void setBusinessTimeDescription(String businessTimeDescription) {
            BusinessTimeDescription = businessTimeDescription;
        }

        public String getIsVoucher() {
            return IsVoucher;
        }

        public void setIsVoucher(String isVoucher) {
            IsVoucher = isVoucher;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String commentCount) {
            CommentCount = commentCount;
        }

        public VoucherAmtArr[] getVoucherAmtArr() {
            return VoucherAmtArr;
        }

        public void setVoucherAmtArr(VoucherAmtArr[] voucherAmtArr) {
            VoucherAmtArr = voucherAmtArr;
        }

        public String getHotelDiscount() {
            return HotelDiscount;
        }

        public void setHotelDiscount(String hotelDiscount) {
            HotelDiscount = hotelDiscount;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so callers must check it before reading the arrays inside.
     */
    private ResponseData responseData;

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

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

}
