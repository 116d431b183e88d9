/*
 * Carries one page of the user's coupons. The top level has a result and a message, and
 * ResponseData holds the page total, the item total and an Items array of coupons. Every value,
 * the counts included, is a String, so paging code must parse TotalPage and TotalItems itself and
 * cope with values that are not numbers. Each class has plain getters and setters with no checks,
 * so the bean can be filled by hand as well as by reflection.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 我的优惠券
 */
public class MyVoucherBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 一张优惠券
         */
        public static class Items implements Serializable {
            private static final long serialVersionUID = 1L;

            private String Id;
            private String Name;
            private String BeginTime;
            private String EffectiveTime;
            private String Description;
            private String CouponsState;
            private String Logo;
            private String UseRule;
            private String IsRemarks;

            public String getId() {
                return Id;
            }

            /**
             * These setters assign without "this.". That works only because the field name is
             * capitalized and the parameter is not; renaming the parameter to Id would turn the
             * line into a self-assignment that leaves the field unchanged.
             */
            public void setId(String id) {
                Id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(String beginTime) {
                BeginTime = beginTime;
            }

            public String getEffectiveTime() {
                return EffectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                EffectiveTime = effectiveTime;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String description) {
                Description = description;
            }

            public String getCouponsState() {
                return CouponsState;
            }

            public void setCouponsState(String couponsState) {
                CouponsState = couponsState;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String logo) {
                Logo = logo;
            }

            public String getUseRule() {
                return UseRule;
            }

            public void setUseRule(String useRule) {
                UseRule = useRule;
            }

            public String getIsRemarks() {
                return IsRemarks;
            }

            public void setIsRemarks(String isRemarks) {
                IsRemarks = isRemarks;
            }
        }

        /**
         * Both counts stay as text. A caller paging through results must parse them, and a null or
         * non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        private String TotalPage;
        private String TotalItems;
        /**
         * The field has the same name as the nested type Items. In this declaration the first
         * Items is read as the type and the second as the field, so the two do not clash.
         */
        private Items[] Items;

        public String getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(String totalPage) {
            TotalPage = totalPage;
        }

        public String getTotalItems() {
            return TotalItems;
        }

        public void setTotalItems(String totalItems) {
            TotalItems = totalItems;
        }

        /**
         * Returns the array itself, not a copy, so writes into it change this bean.
         */
        public Items[] getItems() {
            return Items;
        }

        public void setItems(Items[] items) {
            Items = items;
        }
    }

    private String result;
    private String message;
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
