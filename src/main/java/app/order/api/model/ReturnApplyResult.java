/*
 * Models the outcome of a return application: success and canCancel flags, an error name/message
 * pair, the return's details and the goods they concern. OrderReturnsInfo carries the return's
 * timestamps, reasons, memos, status types and voucher image list. OrderGoodsSnapshot carries the
 * goods line with its own after-status value. All nested types are static, and every field is
 * public with a getter and setter that read and write that same field, adding no checks.
 * Timestamps remain strings and amounts doubles, so any parsing or formatting is left to callers.
 */
package app.order.api.model;

import java.util.List;
import app.net.model.Model;

public class ReturnApplyResult implements Model{
    /**
     * Both flags default to false when unset, so a missing canCancel reads as not cancellable.
     */
    public boolean success;
    public boolean canCancel;
    /**
     * No code here links error to success, so callers decide how to treat each of them.
     */
    public ErrorInfo error;
    public OrderReturnsInfo orderReturnsInfo;
    /**
     * A separate type from OrderReturnsPage's goods snapshot even though it has the same field
     * names, so the two cannot be assigned to each other.
     */
    public OrderGoodsSnapshot orderGoodsSnapshot;

    /**
     * A name/message pair describing a failure; both strings are null when unset.
     */
    public static class ErrorInfo implements Model{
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
     * goodsCount defaults to 0 and goodsAmount to 0.0 when absent, which callers cannot tell apart
     * from real zeros.
     */
    public static class OrderGoodsSnapshot implements Model{
        /**
         * Stored apart from OrderReturnsInfo.orderGoodsLinkId; nothing here checks that the two
         * match.
         */
        public String orderGoodsLinkId;
        public String goodsId;
        public String goodsMainPicUrl;
        public String goodsTitle;
        public int goodsCount;
        public String logisticsTemplateId;
        public String specs;
        public double goodsAmount;
        public boolean bulk;
        public ReturnStatus afterStatus;

        /**
         * Carries an int value beside name and message; value defaults to 0 when unset.
         */
        public static class ReturnStatus implements Model{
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

        public String getOrderGoodsLinkId() {
            return orderGoodsLinkId;
        }

        public void setOrderGoodsLinkId(String orderGoodsLinkId) {
            this.orderGoodsLinkId = orderGoodsLinkId;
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

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getLogisticsTemplateId() {
            return logisticsTemplateId;
        }

        public void setLogisticsTemplateId(String logisticsTemplateId) {
            this.logisticsTemplateId = logisticsTemplateId;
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

        /**
         * Returns false when bulk was never set.
         */
        public boolean isBulk() {
            return bulk;
        }

        public void setBulk(boolean bulk) {
            this.bulk = bulk;
        }

        public ReturnStatus getAfterStatus() {
            return afterStatus;
        }

        public void setAfterStatus(ReturnStatus afterStatus) {
            this.afterStatus = afterStatus;
        }
    }

    /**
     * Holds one return's details. Its status, type, close and goods-status fields each use their
     * own name/message class, so a value of one cannot be stored in another.
     */
    public static class OrderReturnsInfo implements Model{
        /**
         * A double defaulting to 0.0; any rounding for display is left to callers.
         */
        public double refundAmount;
        public String orderNo;
        /**
         * Every gmt field in this class is a raw string, with no parsing done here.
         */
        public String gmtApply;
        public String gmtSellerHandleTimeout;
        public ReturnsStatus returnsStatus;
        public ReturnsType returnsType;
        public CloseType closeType;
        public String gmtDelivery;
        public String gmtFinish;
        /**
         * closedReason, returnsReason, closeMemo and returnsMemo are free-form strings, each null
         * when unset.
         */
        public String closedReason;
        public String returnsReason;
        public String closeMemo;
        /**
         * id and returnsNo are both plain strings; nothing here requires either to be non-null.
         */
        public String id;
        public String returnsNo;
        public String orderGoodsLinkId;
        public String gmtAuditTimeout;
        public String gmtBuyerDeliveryTimeout;
        public String returnsMemo;
        /**
         * Null when unset, in which case no goods-status name or message is available.
         */
        public GoodsStatus goodsStatus;
        /**
         * May be null or empty; each element carries a URL and id pair.
         */
        public List<VoucherImage> voucherImgList;


        /**
         * Has the same fields as ImageInfo but is a separate class, so the two are not
         * interchangeable without copying.
         */
        public static class VoucherImage implements Model{
            public String imageUrl;
            public String imageId;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImageId() {
                return imageId;
            }

            public void setImageId(String imageId) {
                this.imageId = imageId;
            }
        }

        /**
         * The four name/message types below are identical in shape yet distinct, each bound to one
         * field of OrderReturnsInfo.
         */
        public static class ReturnsStatus implements Model{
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

        public static class CloseType implements Model{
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

        public static class ReturnsType implements Model{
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

        public static class GoodsStatus implements Model{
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
         * The getters and setters in this class read and write the public fields directly, so both
         * paths see the same values.
         */
        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getGmtApply() {
            return gmtApply;
        }

        public void setGmtApply(String gmtApply) {
            this.gmtApply = gmtApply;
        }

        public String getGmtSellerHandleTimeout() {
            return gmtSellerHandleTimeout;
        }

        public void setGmtSellerHandleTimeout(String gmtSellerHandleTimeout) {
            this.gmtSellerHandleTimeout = gmtSellerHandleTimeout;
        }

        public ReturnsStatus getReturnsStatus() {
            return returnsStatus;
        }

        public void setReturnsStatus(ReturnsStatus returnsStatus) {
            this.returnsStatus = returnsStatus;
        }

        public ReturnsType getReturnsType() {
            return returnsType;
        }

        public void setReturnsType(ReturnsType returnsType) {
            this.returnsType = returnsType;
        }

        public CloseType getCloseType() {
            return closeType;
        }

        public void setCloseType(CloseType closeType) {
            this.closeType = closeType;
        }

        public String getGmtDelivery() {
            return gmtDelivery;
        }

        public void setGmtDelivery(String gmtDelivery) {
            this.gmtDelivery = gmtDelivery;
        }

        public String getGmtFinish() {
            return gmtFinish;
        }

        public void setGmtFinish(String gmtFinish) {
            this.gmtFinish = gmtFinish;
        }

        public String getClosedReason() {
            return closedReason;
        }

        public void setClosedReason(String closedReason) {
            this.closedReason = closedReason;
        }

        public String getReturnsReason() {
            return returnsReason;
        }

        public void setReturnsReason(String returnsReason) {
            this.returnsReason = returnsReason;
        }

        public String getCloseMemo() {
            return closeMemo;
        }

        public void setCloseMemo(String closeMemo) {
            this.closeMemo = closeMemo;
        }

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

        public String getOrderGoodsLinkId() {
            return orderGoodsLinkId;
        }

        public void setOrderGoodsLinkId(String orderGoodsLinkId) {
            this.orderGoodsLinkId = orderGoodsLinkId;
        }

        public String getGmtAuditTimeout() {
            return gmtAuditTimeout;
        }

        public void setGmtAuditTimeout(String gmtAuditTimeout) {
            this.gmtAuditTimeout = gmtAuditTimeout;
        }

        public String getGmtBuyerDeliveryTimeout() {
            return gmtBuyerDeliveryTimeout;
        }

        public void setGmtBuyerDeliveryTimeout(String gmtBuyerDeliveryTimeout) {
            this.gmtBuyerDeliveryTimeout = gmtBuyerDeliveryTimeout;
        }

        public String getReturnsMemo() {
            return returnsMemo;
        }

        public void setReturnsMemo(String returnsMemo) {
            this.returnsMemo = returnsMemo;
        }

        public GoodsStatus getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(GoodsStatus goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        /**
         * Returns the stored list itself, so edits made through it change this record.
         */
        public List<VoucherImage> getVoucherImgList() {
            return voucherImgList;
        }

        /**
         * Keeps the caller's list by reference rather than copying it.
         */
        public void setVoucherImgList(List<VoucherImage> voucherImgList) {
            this.voucherImgList = voucherImgList;
        }
    }

    /**
     * The accessors below return or assign the matching field directly, with no checks.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Reads the flag as stored; it is not derived from returnsStatus or any other field.
     */
    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public ErrorInfo getError() {
        return error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    /**
     * Null until set, so read fields through it only after a null check.
     */
    public OrderReturnsInfo getOrderReturnsInfo() {
        return orderReturnsInfo;
    }

    /**
     * Stores the given object by reference, so later edits to it by the caller show here.
     */
    public void setOrderReturnsInfo(OrderReturnsInfo orderReturnsInfo) {
        this.orderReturnsInfo = orderReturnsInfo;
    }

    public OrderGoodsSnapshot getOrderGoodsSnapshot() {
        return orderGoodsSnapshot;
    }

    /**
     * Replaces the snapshot reference; passing null clears it.
     */
    public void setOrderGoodsSnapshot(OrderGoodsSnapshot orderGoodsSnapshot) {
        this.orderGoodsSnapshot = orderGoodsSnapshot;
    }
}
