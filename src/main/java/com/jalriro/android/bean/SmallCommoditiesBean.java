/*
 * Holds a goods-list response: result and message at the top, then a ResponseDataBean that wraps a
 * list of BasProductListBean items. Some sibling beans put their items directly in responseData,
 * but here the items sit one level deeper inside an object. Readers must call
 * getResponseData().getBasProductList() and check both steps for null.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小商品
 */
public class SmallCommoditiesBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 一件商品
         */
        public static class BasProductListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * ID, ProductCode and Count are primitives, so an item never holds null for them; an
             * unset value reads as 0 and cannot be told apart from a real zero.
             */
            private int ID;
            private int ProductCode;
            private String Description;
            /**
             * Price is a double, so sums of several prices may carry binary rounding error; round
             * before showing a total.
             */
            private double Price;
            private String Unit;
            private String PicUrl;
            /**
             * setCount stores any int as given, including negative values, since no bound is
             * enforced here.
             */
            private int Count;

            public int getID() {
                return ID;
            }

            public void setID(int iD) {
                ID = iD;
            }

            public int getProductCode() {
                return ProductCode;
            }

            public void setProductCode(int productCode) {
                ProductCode = productCode;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String description) {
                Description = description;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double price) {
                Price = price;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String unit) {
                Unit = unit;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String picUrl) {
                PicUrl = picUrl;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int count) {
                Count = count;
            }
        }

        /**
         * The list is stored and returned as given, without copying, so the caller that set it
         * still shares it with this bean.
         */
        private List<BasProductListBean> BasProductList;

        public List<BasProductListBean> getBasProductList() {
            return BasProductList;
        }

        public void setBasProductList(List<BasProductListBean> basProductList) {
            BasProductList = basProductList;
        }
    }

    private String result;
    private String message;
    private ResponseDataBean responseData;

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

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }
}
