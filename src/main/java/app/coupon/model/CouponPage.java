/*
 * Paged list of group-coupon records: resultList holds the records, totalAmount and totalNum give
 * the overall totals, and paginator carries paging state. Each record can carry its own list of
 * key/value properties.
 */
package app.coupon.model;

import app.net.model.Model;
import app.net.model.PageInfo;
import java.util.List;

/**
 * 拼券详情列表
 */
public class CouponPage implements Model {
    /**
     * 拼券列表
     */
    public List<CouponRecord> resultList;
    /**
     * 总金额
     */
    public double totalAmount;
    /**
     * 总数量
     */
    public double totalNum;
    public PageInfo paginator;

    /**
     * One group-coupon record: receiving user, creation time, the group coupon it was applied
     * from, amounts, type, title and a property list.
     */
    public class CouponRecord implements Model {
        /**
         * 领取用户ID
         */
        public String receiveUserId;
        public String gmtCreate;
        /**
         * 申请领券时的拼券记录ID
         */
        public String groupCouponId;
        public double totalCount;
        public double amount;
        public String id;
        /**
         * 拼券类型
         */
        public String couponType;
        public String title;
        /**
         * 拼券属性列表
         */
        public List<CouponProperty> platformCreateProperties;

        /**
         * A key/value pair in platformCreateProperties, both kept as strings.
         */
        public class CouponProperty implements Model {
            /**
             * 属性名
             */
            public String key;
            /**
             * 属性值
             */
            public String value;
        }
    }
}
