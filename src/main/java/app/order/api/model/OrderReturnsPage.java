/*
 * Models one page of return records: a success flag, a list of OrderReturnItem entries and a
 * PageInfo paginator. Each item nests small name/message status types, a goods snapshot and shop
 * info. All of these are static, so they can be built without an outer instance. Every field is
 * public and also has a getter and setter that read or write that same field, so both access paths
 * stay in step. Nothing here validates or converts values: timestamps stay as strings and amounts
 * as doubles.
 */
package app.order.api.model;

import java.util.List;
import app.net.model.Model;
import app.net.model.PageInfo;

/**
 * 售后列表的返回
 */
public class OrderReturnsPage implements Model{
    /**
     * Defaults to false when never set, so an unset flag reads as false.
     */
    public boolean success;
    /**
     * May be null when unset; an empty list and a null list are distinct states that callers
     * should both handle.
     */
    public List<OrderReturnItem> orderReturnsList;
    /**
     * Null when unset; no paging values are read or checked in this class.
     */
    public PageInfo paginator;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this page.
     */
    public List<OrderReturnItem> getOrderReturnsList() {
        return orderReturnsList;
    }

    /**
     * Stores the caller's list by reference, so later edits the caller makes to that list show up
     * here.
     */
    public void setOrderReturnsList(List<OrderReturnItem> orderReturnsList) {
        this.orderReturnsList = orderReturnsList;
    }

    public PageInfo getPaginator() {
        return paginator;
    }

    /**
     * Replaces the paginator reference directly; passing null clears it.
     */
    public void setPaginator(PageInfo paginator) {
        this.paginator = paginator;
    }

    /**
     * One return record, static so it can be created on its own without an OrderReturnsPage.
     */
    public static class OrderReturnItem implements Model{
        public String id;
        public String returnsNo;
        /**
         * orderNo and returnsNo are separate strings; nothing here links a return to its order
         * beyond storing both.
         */
        public String orderNo;
        /**
         * The three gmt timeout fields are kept as raw strings, so any date parsing or comparison
         * must happen in the caller.
         */
        public String gmtAuditTimeout;
        public String gmtSellerHandleTimeout;
        public String gmtBuyerDeliveryTimeout;
        /**
         * closeType, returnsStatus and returnsType each hold a name plus a message. They are
         * distinct classes with the same shape, so a value of one cannot be assigned to another's
         * field.
         */
        public ReturnCloseType closeType;
        public String closedReason;
        /**
         * Stored separately from the orderGoodsLinkId inside orderGoodsSnapshot; nothing here
         * keeps the two equal.
         */
        public String orderGoodsLinkId;
        public ReturnStatusInfo returnsStatus;
        public ReturnTypeInfo returnsType;
        /**
         * Held as a double that defaults to 0.0 when unset, so a zero refund and a missing amount
         * look alike.
         */
        public double refundAmount;
        /**
         * Null until set; callers reading goods fields through it must check for null first.
         */
        public ReturnGoodsSnapshot orderGoodsSnapshot;
        /**
         * Null until set, like every other reference field in this record.
         */
        public ShopInfo shopInfo;

        public static class ReturnCloseType implements Model{
            public String name;
            public String message;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        public static class ReturnStatusInfo implements Model{
            public String name;
            public String message;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        public static class ReturnTypeInfo implements Model{
            public String name;
            public String message;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        /**
         * Goods details attached to a return record; goodsCount defaults to 0 and goodsAmount to
         * 0.0 when absent.
         */
        public static class ReturnGoodsSnapshot implements Model{
            public int goodsCount;
            public String goodsId;
            public String goodsMainPicUrl;
            public String goodsTitle;
            public String logisticsTemplateId;
            public String orderGoodsLinkId;
            public String specs;
            public double goodsAmount;
            /**
             * A plain boolean, so an absent value reads as false.
             */
            public boolean bulk;
            public GoodsAfterStatus afterStatus;

            /**
             * Unlike the other status types here, this one also carries an int value, which
             * defaults to 0 when unset.
             */
            public static class GoodsAfterStatus implements Model{
                public int value;
                public String name;
                public String message;

                public int getValue() {
                    return value;
                }

                public void setValue(int value) {
                    this.value = value;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsMainPicUrl() {
                return goodsMainPicUrl;
            }

            public void setGoodsMainPicUrl(String goodsMainPicUrl) {
                this.goodsMainPicUrl = goodsMainPicUrl;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public void setGoodsTitle(String goodsTitle) {
                this.goodsTitle = goodsTitle;
            }

            public String getLogisticsTemplateId() {
                return logisticsTemplateId;
            }

            public void setLogisticsTemplateId(String logisticsTemplateId) {
                this.logisticsTemplateId = logisticsTemplateId;
            }

            public String getOrderGoodsLinkId() {
                return orderGoodsLinkId;
            }

            public void setOrderGoodsLinkId(String orderGoodsLinkId) {
                this.orderGoodsLinkId = orderGoodsLinkId;
            }

            public String getSpecs() {
                return specs;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public double getGoodsAmount() {
                return goodsAmount;
            }

            public void setGoodsAmount(double goodsAmount) {
                this.goodsAmount = goodsAmount;
            }

            public boolean isBulk() {
                return bulk;
            }

            public void setBulk(boolean bulk) {
                this.bulk = bulk;
            }

            public GoodsAfterStatus getAfterStatus() {
                return afterStatus;
            }

            public void setAfterStatus(GoodsAfterStatus afterStatus) {
                this.afterStatus = afterStatus;
            }
        }

        /**
         * Identifies the shop by id and name only; both may be null when unset.
         */
        public static class ShopInfo implements Model{

            public String id;
            public String shopName;
            public String getId() {
                return id;
            }
            public void setId(String id) {
                this.id = id;
            }
            public String getShopName() {
                return shopName;
            }
            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }

        /**
         * The accessors below simply return or assign the matching public field, with no checks.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReturnsNo() {
            return returnsNo;
        }

        public void setReturnsNo(String returnsNo) {
            this.returnsNo = returnsNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getGmtAuditTimeout() {
            return gmtAuditTimeout;
        }

        public void setGmtAuditTimeout(String gmtAuditTimeout) {
            this.gmtAuditTimeout = gmtAuditTimeout;
        }

        public String getGmtSellerHandleTimeout() {
            return gmtSellerHandleTimeout;
        }

        public void setGmtSellerHandleTimeout(String gmtSellerHandleTimeout) {
            this.gmtSellerHandleTimeout = gmtSellerHandleTimeout;
        }

        public String getGmtBuyerDeliveryTimeout() {
            return gmtBuyerDeliveryTimeout;
        }

        public void setGmtBuyerDeliveryTimeout(String gmtBuyerDeliveryTimeout) {
            this.gmtBuyerDeliveryTimeout = gmtBuyerDeliveryTimeout;
        }

        public ReturnCloseType getCloseType() {
            return closeType;
        }

        public void setCloseType(ReturnCloseType closeType) {
            this.closeType = closeType;
        }

        public String getClosedReason() {
            return closedReason;
        }

        public void setClosedReason(String closedReason) {
            this.closedReason = closedReason;
        }

        public String getOrderGoodsLinkId() {
            return orderGoodsLinkId;
        }

        public void setOrderGoodsLinkId(String orderGoodsLinkId) {
            this.orderGoodsLinkId = orderGoodsLinkId;
        }

        public ReturnStatusInfo getReturnsStatus() {
            return returnsStatus;
        }

        public void setReturnsStatus(ReturnStatusInfo returnsStatus) {
            this.returnsStatus = returnsStatus;
        }

        public ReturnTypeInfo getReturnsType() {
            return returnsType;
        }

        public void setReturnsType(ReturnTypeInfo returnsType) {
            this.returnsType = returnsType;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        /**
         * Returns the same snapshot object held in the field, so edits to it change this record.
         */
        public ReturnGoodsSnapshot getOrderGoodsSnapshot() {
            return orderGoodsSnapshot;
        }

        public void setOrderGoodsSnapshot(ReturnGoodsSnapshot orderGoodsSnapshot) {
            this.orderGoodsSnapshot = orderGoodsSnapshot;
        }

        public ShopInfo getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfo shopInfo) {
            this.shopInfo = shopInfo;
        }


    }
}
