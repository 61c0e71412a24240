/*
 * Holds one Android LiveData channel per coupon-activity request, so each screen can observe the
 * outcome of one request on its own. Every field wraps its result model in an ActivityRequestTask.
 * The constructor creates every channel at once, so observers can attach before any request is
 * made. The object keeps no other state, and the code that posts a result and the code that
 * observes it must share the same instance.
 */
package app.activity.coupon;

import androidx.lifecycle.MutableLiveData;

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
import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;

/**
 * One field per endpoint of ActivityServiceImpl; each carries the type its dispatch posts.
 */
public class CouponActivityQueries {

    public MutableLiveData<ActivityRequestTask<CouponSummary>> couponDetail;

    public MutableLiveData<ActivityRequestTask<BannerResult>> bannerList;

    public MutableLiveData<ActivityRequestTask<ProjectActivityList>> projectActivityList;

    public MutableLiveData<ActivityRequestTask<CouponAllocation>> couponItemDetail;

    /**
     * Received and sent coupon records use different result types: received records come back as a
     * CouponPage, and sent records come back as a CouponStatusResult.
     */
    public MutableLiveData<ActivityRequestTask<CouponPage>> couponRecordsReceive;

    public MutableLiveData<ActivityRequestTask<CouponStatusResult>> couponRecordsSend;

    public MutableLiveData<ActivityRequestTask<CouponCreateResult>> createExtensionCoupon;

    public MutableLiveData<ActivityRequestTask<CouponFlagResult>> extensionCouponInfo;

    public MutableLiveData<ActivityRequestTask<CouponDailyStat>> groupCouponList;

    public MutableLiveData<ActivityRequestTask<CouponExtensionInfo>> myExtensionCoupon;

    /**
     * This is the only coupon field whose result type comes from the framework service package
     * rather than app.coupon.model.
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> payExtensionCoupon;

    public MutableLiveData<ActivityRequestTask<ProjectActivityInfo>> projectActivityDetail;

    public MutableLiveData<ActivityRequestTask<PurchaseRate>> rewardAmountFactor;

    public MutableLiveData<ActivityRequestTask<AmountInfo>> userFetchCoupon;

    public MutableLiveData<ActivityRequestTask<CouponRankList>> userMonthCouponRank;

    /**
     * This field carries the same CouponSummary type as couponDetail, so the compiler cannot catch
     * a result posted to the wrong one of the two; observers can tell them apart only by the field
     * they watch.
     */
    public MutableLiveData<ActivityRequestTask<CouponSummary>> allowFetchGroupCouponCount;

    /**
     * Each field is assigned here and nowhere else in this class. A new MutableLiveData holds no
     * value, so getValue() returns null until the first post, and an observer added before that
     * receives nothing.
     */
    public CouponActivityQueries() {
        couponDetail = new MutableLiveData<>();
        bannerList = new MutableLiveData<>();
        projectActivityList = new MutableLiveData<>();
        couponItemDetail = new MutableLiveData<>();
        couponRecordsReceive = new MutableLiveData<>();
        couponRecordsSend = new MutableLiveData<>();
        createExtensionCoupon = new MutableLiveData<>();
        extensionCouponInfo = new MutableLiveData<>();
        groupCouponList = new MutableLiveData<>();
        myExtensionCoupon = new MutableLiveData<>();
        payExtensionCoupon = new MutableLiveData<>();
        projectActivityDetail = new MutableLiveData<>();
        rewardAmountFactor = new MutableLiveData<>();
        userFetchCoupon = new MutableLiveData<>();
        userMonthCouponRank = new MutableLiveData<>();
        allowFetchGroupCouponCount = new MutableLiveData<>();
    }
}
