package app.activity.coupon;

import b.s.z;

import app.coupon.model.AmountInfo;
import app.coupon.model.BannerResult;
import app.coupon.model.CouponAllocation;
import app.coupon.model.CouponCreateResult;
import app.coupon.model.CouponDailyStat;
import app.coupon.model.CouponExtensionInfo;
import app.coupon.model.CouponFlagResult;
import app.coupon.model.CouponPage;
import app.coupon.model.CouponRankList;
import app.coupon.model.CouponStatusResult;
import app.coupon.model.CouponSummary;
import app.coupon.model.ProjectActivityInfo;
import app.coupon.model.ProjectActivityList;
import app.coupon.model.PurchaseRate;
import app.base.result.ActivityRequestTask;
import app.base.result.PayExtensionCouponResponse;

/**
 * Use each field's declared type, not its name. Several names do not match what they carry.
 */
public class CouponActivityQueries {

    public z<ActivityRequestTask<CouponSummary>> couponDetail;

    /**
     * This holds a BannerResult despite the name projectActivityList.
     */
    public z<ActivityRequestTask<BannerResult>> projectActivityList;

    public z<ActivityRequestTask<CouponAllocation>> couponItemDetail;

    public z<ActivityRequestTask<CouponPage>> couponRecordsReceive;

    public z<ActivityRequestTask<CouponStatusResult>> couponRecordsSend;

    public z<ActivityRequestTask<CouponCreateResult>> createExtensionCoupon;

    public z<ActivityRequestTask<CouponFlagResult>> extensionCouponInfo;

    public z<ActivityRequestTask<CouponDailyStat>> groupCouponList;

    public z<ActivityRequestTask<CouponExtensionInfo>> myExtensionCoupon;

    public z<ActivityRequestTask<PayExtensionCouponResponse>> payExtensionCoupon;

    public z<ActivityRequestTask<ProjectActivityInfo>> projectActivityDetail;

    /**
     * This holds a ProjectActivityList, not reward-factor data by type.
     */
    public z<ActivityRequestTask<ProjectActivityList>> rewardAmountFactor;

    public z<ActivityRequestTask<PurchaseRate>> userFetchCoupon;

    /**
     * This holds AmountInfo, not a rank list. The CouponRankList sits in
     * allowFetchGroupCouponCount.
     */
    public z<ActivityRequestTask<AmountInfo>> userMonthCouponRank;

    public z<ActivityRequestTask<CouponRankList>> allowFetchGroupCouponCount;

    /**
     * Every field is created here, so none is null afterwards. A new field needs its own
     * assignment, or reading it throws NullPointerException.
     */
    public CouponActivityQueries() {
        couponDetail = new z<>();
        projectActivityList = new z<>();
        couponItemDetail = new z<>();
        couponRecordsReceive = new z<>();
        couponRecordsSend = new z<>();
        createExtensionCoupon = new z<>();
        extensionCouponInfo = new z<>();
        groupCouponList = new z<>();
        myExtensionCoupon = new z<>();
        payExtensionCoupon = new z<>();
        projectActivityDetail = new z<>();
        rewardAmountFactor = new z<>();
        userFetchCoupon = new z<>();
        userMonthCouponRank = new z<>();
        allowFetchGroupCouponCount = new z<>();
    }
}
