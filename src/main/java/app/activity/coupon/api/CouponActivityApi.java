/*
 * Lists the coupon-activity endpoints as ServiceInfo constants, each pairing an API name with a
 * relative URL that callers read through getName and getUrl. All fifteen constants follow one
 * pattern: the URL is the name with activity/ in front. For example, BANNER_QUERY gives
 * bannerQuery and activity/bannerQuery.
 */
package app.activity.coupon.api;

import app.http.model.ServiceInfo;

public enum CouponActivityApi implements ServiceInfo {

    ALLOW_FETCH_GROUP_COUPON_COUNT_QUERY("allowFetchGroupCouponCountQuery", "activity/allowFetchGroupCouponCountQuery"),

    BANNER_QUERY("bannerQuery", "activity/bannerQuery"),

    COUPON_ITEM_DETAIL_QUERY("couponItemDetailQuery", "activity/couponItemDetailQuery"),

    COUPON_RECORDS_RECEIVE_QUERY("couponRecordsReceiveQuery", "activity/couponRecordsReceiveQuery"),

    COUPON_RECORDS_SEND_QUERY("couponRecordsSendQuery", "activity/couponRecordsSendQuery"),

    CREATE_EXTENSION_COUPON("createExtensionCoupon", "activity/createExtensionCoupon"),

    EXTENSION_COUPON_INFO("extensionCouponInfo", "activity/extensionCouponInfo"),

    GROUP_COUPON_QUERY("groupCouponQuery", "activity/groupCouponQuery"),

    MY_EXTENSION_COUPON("myExtensionCoupon", "activity/myExtensionCoupon"),

    PAY_EXTENSION_COUPON("payExtensionCoupon", "activity/payExtensionCoupon"),

    PROJECT_ACTIVITY_DETAIL_QUERY("projectActivityDetailQuery", "activity/projectActivityDetailQuery"),

    PROJECT_ACTIVITY_QUERY("projectActivityQuery", "activity/projectActivityQuery"),

    REWARD_AMOUNT_FACTOR_QUERY("rewardAmountFactorQuery", "activity/rewardAmountFactorQuery"),

    USER_FETCH_COUPON("userFetchCoupon", "activity/userFetchCoupon"),

    USER_MONTH_COUPON_RANK_QUERY("userMonthCouponRankQuery", "activity/userMonthCouponRankQuery");

    public String apiName;
    public String apiUrl;

    /**
     * An enum constructor runs once per constant when the enum class is initialised, so each
     * constant holds a single name and URL pair that is shared by every caller.
     */
    CouponActivityApi(String apiName, String apiUrl) {
        this.apiName = apiName;
        this.apiUrl = apiUrl;
    }

    /**
     * Returns the stored apiName as is; for example, USER_FETCH_COUPON gives userFetchCoupon.
     */
    @Override
    public String getName() {
        return apiName;
    }

    /**
     * Returns apiUrl unchanged, with no base address added here.
     */
    @Override
    public String getUrl() {
        return apiUrl;
    }
}
