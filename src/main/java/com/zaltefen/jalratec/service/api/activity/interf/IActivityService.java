/*
 * Declares the coupon-activity service contract: one request method per coupon or project-activity
 * query, each taking its own request model, plus access to the CouponActivityQueries holder where
 * results arrive. A caller sends a request through one of these methods and then reads the outcome
 * from the matching field of getActivityApis(), since the request methods return no response data.
 * Every request method returns IActivityService, so calls can be chained on the same service.
 */
package com.zaltefen.jalratec.service.api.activity.interf;

import com.obrorio.android.core.framework.ExternalService;
import com.zaltefen.jalratec.service.api.activity.interf.request.AllowFetchGroupCouponCountQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.BannerQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CouponItemDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CouponRecordsReceiveQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CouponRecordsSendQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CreateExtensionCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.ExtensionCouponInfoRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.GroupCouponQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.MyExtensionCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.PayExtensionCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.ProjectActivityDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.ProjectActivityQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.RewardAmountFactorQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.UserFetchCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.UserMonthCouponRankQueryRequestModel;

import app.activity.coupon.CouponActivityQueries;
import app.framework.service.ICommonApi;

/**
 * Extending both ExternalService and ICommonApi lets an implementation be handled through either
 * base type as well as through this coupon-specific contract.
 */
public interface IActivityService extends ExternalService, ICommonApi {
	/**
	 * Produces another service object; in ActivityServiceImpl it is a new instance with its own
	 * result holder, so its results are not shared with the instance it was called on.
	 */
	public IActivityService createInstance();
	
	/**
	 * Gives access to the object whose fields receive parsed results; a caller that wants the
	 * response of a request reads the field for that query here instead of using the request
	 * method's return value.
	 */
	public CouponActivityQueries getActivityApis();
	
	/**
	 *是否允许入群获取优惠券次数查询
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestAllowFetchGroupCouponCount(AllowFetchGroupCouponCountQueryRequestModel requestModel);
	
	/**
	 * banner列表查询
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestBannerQuery(BannerQueryRequestModel requestModel);
	
	/**
	 * 查询优惠券详情
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestCouponItemDetailQuery(CouponItemDetailQueryRequestModel requestModel);
	
	/**
	 * 查询优惠券收款列表
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestCouponRecordsReceiveQuery(CouponRecordsReceiveQueryRequestModel requestModel);
	
	/**
	 * 查询优惠券发送列表
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestCouponRecordsSendQuery(CouponRecordsSendQueryRequestModel requestModel);
	
	/**
	 * 创建延长优惠券
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestCreateExtensionCoupon(CreateExtensionCouponRequestModel requestModel);
	
	/**
	 * 延长优惠券信息查询
	 * @return
	 */
	public IActivityService requestExtensionCouponInfo(ExtensionCouponInfoRequestModel requestModel);
	
	/**
	 * 查询群优惠券
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestGroupCouponQuery(GroupCouponQueryRequestModel requestModel);
	
	/**
	 * 我的延长优惠券
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestMyExtensionCoupon(MyExtensionCouponRequestModel requestModel);
	
	/**
	 * 支付延长优惠券
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestPayExtensionCoupon(PayExtensionCouponRequestModel requestModel);

	/**
	 * 项目活动详情查询
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestProjectActivityDetailQuery(ProjectActivityDetailQueryRequestModel requestModel);
	
	/**
	 * 项目活动列表查询
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestProjectActivityQuery(ProjectActivityQueryRequestModel requestModel);
	
	/**
	 * 奖励金额系数查询
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestRewardAmountFactorQuery(RewardAmountFactorQueryRequestModel requestModel);
	
	/**
	 * 用户获取优惠券
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestUserFetchCoupon(UserFetchCouponRequestModel requestModel);
	
	/**
	 * 查询用户每月优惠券排行榜
	 * @param requestModel
	 * @return
	 */
	public IActivityService requestUserMonthCouponRankQuery(UserMonthCouponRankQueryRequestModel requestModel);
}
