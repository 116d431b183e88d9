/*
 * Holds an order-history response for goods, nested three levels deep. The outer bean carries
 * result, message and a ResponseDataBean, which wraps a list of BasOrderListBean orders. Each
 * order carries its own totals and status plus two child lists: DetailListBean lines that name
 * goods with a count, and ServiceLogListBean entries that record operations on that order. All
 * classes only store and return values: no total is recomputed from the detail lines and no list
 * is copied, so the lists a caller sets are the ones later read back.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小商品订单记录
 */
public class SmallGoodHisListBean implements Serializable {
    /**
     * Fixed serial version: adding fields stays compatible, while renaming one drops its value
     * from older serialized copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 一个订单
         */
        public static class BasOrderListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * 订单明细
             */
            public static class DetailListBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String BasName;
                /**
                 * Count is a String here, while TotalCount on the order is an int, so each entry
                 * must be parsed before the detail counts can be summed and compared with
                 * TotalCount; for example "2" and "3" give 5.
                 */
                private String Count;

                public String getBasName() {
                    return BasName;
                }

                public void setBasName(String basName) {
                    BasName = basName;
                }

                public String getCount() {
                    return Count;
                }

                public void setCount(String count) {
                    Count = count;
                }
            }

            /**
             * 服务记录
             */
            public static class ServiceLogListBean implements Serializable {
                private static final long serialVersionUID = 1L;

                /**
                 * Id and OrderId are plain strings with no enforced link; nothing checks OrderId
                 * against the enclosing order's OrderID.
                 */
                private String Id;
                private String OrderId;
                /**
                 * The date is kept as unparsed text, so ordering entries by time needs the caller
                 * to parse it; the list itself keeps whatever order it was set in.
                 */
                private String Operatordate;
                private String OperateType;
                private String Operator;
                private String Description;

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public String getOrderId() {
                    return OrderId;
                }

                public void setOrderId(String orderId) {
                    OrderId = orderId;
                }

                public String getOperatordate() {
                    return Operatordate;
                }

                public void setOperatordate(String operatordate) {
                    Operatordate = operatordate;
                }

                public String getOperateType() {
                    return OperateType;
                }

                public void setOperateType(String operateType) {
                    OperateType = operateType;
                }

                public String getOperator() {
                    return Operator;
                }

                public void setOperator(String operator) {
                    Operator = operator;
                }

                public String getDescription() {
                    return Description;
                }

                public void setDescription(String description) {
                    Description = description;
                }
            }

            private String OrderID;
            private String CreateTime;
            /**
             * TotalCount is an int that defaults to 0 when never set, whereas TotalAmount is text;
             * the two are set independently, and nothing keeps them consistent with DetailList.
             */
            private int TotalCount;
            private String TotalAmount;
            private String Status;
            /**
             * Both child lists stay null when not set, and their getters return them as stored,
             * neither wrapped nor copied.
             */
            private List<DetailListBean> DetailList;
            private List<ServiceLogListBean> ServiceLogList;

            public String getOrderID() {
                return OrderID;
            }

            public void setOrderID(String orderID) {
                OrderID = orderID;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int totalCount) {
                TotalCount = totalCount;
            }

            public String getTotalAmount() {
                return TotalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                TotalAmount = totalAmount;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public List<DetailListBean> getDetailList() {
                return DetailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                DetailList = detailList;
            }

            public List<ServiceLogListBean> getServiceLogList() {
                return ServiceLogList;
            }

            public void setServiceLogList(List<ServiceLogListBean> serviceLogList) {
                ServiceLogList = serviceLogList;
            }
        }

        /**
         * Null until set; a missing list and an empty list are different states, and readers
         * should handle both.
         */
        private List<BasOrderListBean> BasOrderList;

        public List<BasOrderListBean> getBasOrderList() {
            return BasOrderList;
        }

        public void setBasOrderList(List<BasOrderListBean> basOrderList) {
            BasOrderList = basOrderList;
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
