/*
 * Daily ranking of group-coupon amounts: countDate names the counted day and resultList holds the
 * ranked users.
 */
package app.coupon.model;

import app.net.model.Model;
import java.util.List;

/**
 * 拼券金额排行
 */
public class CouponRankList implements Model {
    /**
     * 统计日期
     */
    public String countDate;
    /**
     * 当日拼券金额排行
     */
    public List<CouponRankItem> resultList;

    public class CouponRankItem implements Model {
        /**
         * Position in the ranking, delivered as a double rather than an integer.
         */
        public double rank;
        /**
         * 用户头像
         */
        public String userLogoUrl;
        /**
         * 用户昵称
         */
        public String userName;
        /**
         * 拼券累计金额
         */
        public double totalCouponAmount;
        /**
         * 用户id
         */
        public String userId;
    }
}
