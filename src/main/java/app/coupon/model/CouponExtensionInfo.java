/*
 * Aggregated promotion-coupon response with two independent lists: receiveRecord, the history of
 * coupon receipts, and extensionCouponSimpleList, the promotion coupons together with who received
 * them.
 */
package app.coupon.model;

import app.net.model.Model;
import java.util.List;

/**
 * 推广券信息聚合查询
 */
public class CouponExtensionInfo implements Model {
    /**
     * 获券记录
     */
    public List<ReceiveRecord> receiveRecord;
    /**
     * 推广券列表
     */
    public List<ExtensionCoupon> extensionCouponSimpleList;

    /**
     * One receipt in receiveRecord; it has the same fields as CouponAllocation.CouponReceiver but
     * is a separate type, so values of one cannot be passed as the other.
     */
    public class ReceiveRecord implements Model {
        public String id;
        /**
         * 领取用户昵称
         */
        public String userName;
        /**
         * 领取时间
         */
        public String gmtReceive;
        /**
         * 领取金额
         */
        public double amount;
        /**
         * 是否新粉丝
         */
        public boolean newFans;
    }

    /**
     * One promotion coupon, with its code, the receiving user's ID, nickname and avatar address,
     * the receipt time and the face value.
     */
    public class ExtensionCoupon implements Model {
        public String id;
        /**
         * 推广券ID
         */
        public String couponNo;
        /**
         * 领取用户ID
         */
        public String receiveUserId;
        /**
         * 领取用户昵称
         */
        public String userName;
        public String userLogoUrl;
        /**
         * 领取时间
         */
        public String gmtReceive;
        /**
         * 推广券面额
         */
        public double amount;
    }
}
