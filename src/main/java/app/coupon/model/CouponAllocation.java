/*
 * Holds the coupon-detail query response: the per-receiver list in groupItems, the initiator's
 * allocation status, and counts and amounts for received, remaining and total coupons, with paging
 * information in paginator. Counts such as receivedNum and remainNum are typed as double, so
 * callers must convert them before using them as whole counts or indexes.
 */
package app.coupon.model;

import app.net.model.AreaType;
import app.net.model.Model;
import app.net.model.PageInfo;
import java.util.List;

/**
 * 券详情查询
 */
public class CouponAllocation implements Model {
    /**
     * 拼券列表
     */
    public List<CouponReceiver> groupItems;
    /**
     * 拼券发起人员分配状态
     */
    public AreaType allocateStatus;
    /**
     * 总吸粉数
     */
    public double totalFans;
    /**
     * 已领取券数量
     */
    public double receivedNum;
    /**
     * 剩余券数量
     */
    public double remainNum;
    /**
     * 剩余券金额
     */
    public double totalCount;
    /**
     * 拼券总金额
     */
    public double totalAmount;
    /**
     * 已领取券总金额
     */
    public double receivedAmount;
    /**
     * 单个券最大金额
     */
    public double maxAmount;
    /**
     * 券类型
     */
    public String couponType;
    /**
     * 拼单成本
     */
    public String totalCost;
    /**
     * 备注/文说明
     */
    public String baseMemo;
    /**
     * 券群文案
     */
    public String memo;

    /**
     * Paging information that goes with the groupItems list.
     */
    public PageInfo paginator;

    /**
     * One entry in groupItems: who received a share, when, for what amount, and whether they are a
     * new fan; being non-static, it needs an enclosing CouponAllocation.
     */
    public class CouponReceiver implements Model {
        /**
         * 拼券id
         */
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
}
