/*
 * Turns typed coupon-activity request models into JSON service calls and routes each parsed
 * response back to a result slot in a CouponActivityQueries holder. A request method stamps the
 * model with a response class, JSON mode and a CouponActivityApi constant, then hands it to the
 * inherited sendRequest. When a result arrives, dispatchRequest reads that same constant back from
 * the RequestContainer. It casts the data to the class chosen at request time and stores it,
 * wrapped with the service and container, in the matching field of activityApis. Raw JSON results
 * take the separate handleResponse path instead.
 */
package com.zaltefen.jalratec.service.api.activity.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.activity.interf.IActivityService;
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

import app.activity.coupon.api.CouponActivityApi;
import app.activity.coupon.CouponActivityQueries;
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
import app.framework.service.RequestModelBase;
import app.framework.service.ActivityRequestTask;
import app.framework.service.ActivityServiceBase;
import app.framework.service.PayExtensionCouponResponse;
import app.http.request.RequestContainer;

import org.json.JSONObject;

@ServiceImpl
public class ActivityServiceImpl extends ActivityServiceBase implements IActivityService {
	
	/**
	 * Holds one result field per CouponActivityApi query; dispatchRequest writes to it and
	 * getActivityApis exposes it. It is built with the instance, so each ActivityServiceImpl,
	 * including each one made by createInstance, has its own holder, and readers of one holder do
	 * not see results dispatched on another instance.
	 */
	public CouponActivityQueries activityApis = new CouponActivityQueries();
	
	@Override
	public IActivityService createInstance() {
		// Returns a fresh service rather than this, so the new object starts with its own separate
		// activityApis holder.
		return new ActivityServiceImpl();
	}

	@Override
	public CouponActivityQueries getActivityApis() {
		// Returns the same holder on every call, so a caller reading its fields sees every later
		// dispatch made on this instance.
		return this.activityApis;
	}

	@Override
	public IActivityService requestAllowFetchGroupCouponCount(
			AllowFetchGroupCouponCountQueryRequestModel requestModel) {
		// Every request method takes the same three steps before sending: the Gson class names the
		// response type, JSON mode is switched on, and the constant picks the endpoint. The class
		// set here must stay equal to the cast in the dispatchRequest case for the same constant,
		// because dispatchRequest casts the returned data to that class, so change both together.
		requestModel.setGsonClazz(CouponSummary.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.ALLOW_FETCH_GROUP_COUPON_COUNT_QUERY);
		// Sending comes last, so the model already carries its response class, JSON flag and
		// service name when sendRequest reads it.
		this.sendRequest((RequestModelBase) requestModel);
		// Returning this lets callers chain another request or call getActivityApis on the same
		// service.
		return this;
	}

	@Override
	public IActivityService requestBannerQuery(BannerQueryRequestModel requestModel) {
		// Example: a banner query goes out with BannerResult and BANNER_QUERY; when the container
		// comes back with BANNER_QUERY, dispatchRequest casts data to BannerResult and stores the
		// task in activityApis.bannerList.
		requestModel.setGsonClazz(BannerResult.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.BANNER_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestCouponItemDetailQuery(CouponItemDetailQueryRequestModel requestModel) {
		requestModel.setGsonClazz(CouponAllocation.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.COUPON_ITEM_DETAIL_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestCouponRecordsReceiveQuery(CouponRecordsReceiveQueryRequestModel requestModel) {
		requestModel.setGsonClazz(CouponPage.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.COUPON_RECORDS_RECEIVE_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestCouponRecordsSendQuery(CouponRecordsSendQueryRequestModel requestModel) {
		requestModel.setGsonClazz(CouponStatusResult.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.COUPON_RECORDS_SEND_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestCreateExtensionCoupon(CreateExtensionCouponRequestModel requestModel) {
		requestModel.setGsonClazz(CouponCreateResult.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.CREATE_EXTENSION_COUPON);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestExtensionCouponInfo(ExtensionCouponInfoRequestModel requestModel) {
		requestModel.setGsonClazz(CouponFlagResult.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.EXTENSION_COUPON_INFO);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestGroupCouponQuery(GroupCouponQueryRequestModel requestModel) {
		// The result of this query lands in activityApis.groupCouponList, typed as
		// CouponDailyStat, so look there rather than for a field named after the constant.
		requestModel.setGsonClazz(CouponDailyStat.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.GROUP_COUPON_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestMyExtensionCoupon(MyExtensionCouponRequestModel requestModel) {
		requestModel.setGsonClazz(CouponExtensionInfo.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.MY_EXTENSION_COUPON);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestPayExtensionCoupon(PayExtensionCouponRequestModel requestModel) {
		// Unlike the other requests, this response class comes from app.framework.service rather
		// than app.coupon.model; the PAY_EXTENSION_COUPON case in dispatchRequest casts to the
		// same type.
		requestModel.setGsonClazz(PayExtensionCouponResponse.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.PAY_EXTENSION_COUPON);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestProjectActivityDetailQuery(ProjectActivityDetailQueryRequestModel requestModel) {
		requestModel.setGsonClazz(ProjectActivityInfo.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.PROJECT_ACTIVITY_DETAIL_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestProjectActivityQuery(ProjectActivityQueryRequestModel requestModel) {
		requestModel.setGsonClazz(ProjectActivityList.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.PROJECT_ACTIVITY_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestRewardAmountFactorQuery(RewardAmountFactorQueryRequestModel requestModel) {
		// The reward factor result is parsed as PurchaseRate and delivered to
		// activityApis.rewardAmountFactor.
		requestModel.setGsonClazz(PurchaseRate.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.REWARD_AMOUNT_FACTOR_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestUserFetchCoupon(UserFetchCouponRequestModel requestModel) {
		requestModel.setGsonClazz(AmountInfo.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.USER_FETCH_COUPON);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	@Override
	public IActivityService requestUserMonthCouponRankQuery(UserMonthCouponRankQueryRequestModel requestModel) {
		// The rank result is parsed as CouponRankList and delivered to
		// activityApis.userMonthCouponRank.
		requestModel.setGsonClazz(CouponRankList.class);
		requestModel.setUseJsonRequest(true);
		requestModel.setRequestServiceName(CouponActivityApi.USER_MONTH_COUPON_RANK_QUERY);
		this.sendRequest((RequestModelBase) requestModel);
		return this;
	}

	/**
	 * This callback and the other lifecycle and session hooks in this class leave every field
	 * untouched, so results already stored in activityApis stay in place across foreground,
	 * background, login and logout changes.
	 */
	@Override
	public void onAppInForeground() {
		
	}

	@Override
	public void onAppInBackground() {
		
	}

	@Override
	public void getName() {
		
	}

	/**
	 * Sends a finished request to the query for its CouponActivityApi constant. The data is
	 * wrapped in an ActivityRequestTask together with this service and the container.
	 * container.getServiceInfo() must return a CouponActivityApi: another type throws ClassCastException,
	 * and null throws NullPointerException at the switch. Null data passes every cast and reaches
	 * the task as null.
	 */
	@Override
	public void dispatchRequest(RequestContainer container, Object data) {
		CouponActivityApi api = (CouponActivityApi) container.getServiceInfo();
		// Each constant maps to exactly one field of activityApis, and each case builds a new task
		// for it; a constant added to CouponActivityApi needs a case here as well as a request
		// method.
		switch (api){
		case ALLOW_FETCH_GROUP_COUPON_COUNT_QUERY:
			// The task bundles the typed data with this service and the original container, so a
			// reader of the field gets the response together with the request it answers.
			this.activityApis.allowFetchGroupCouponCount.setValue(
					new ActivityRequestTask<CouponSummary>((CouponSummary)data, this, container));
			break;
		case BANNER_QUERY:
			this.activityApis.bannerList.setValue(
					new ActivityRequestTask<BannerResult>((BannerResult)data, this, container));
			break;
		case COUPON_ITEM_DETAIL_QUERY:
			this.activityApis.couponItemDetail.setValue(
					new ActivityRequestTask<CouponAllocation>((CouponAllocation)data, this, container));
			break;
		case COUPON_RECORDS_RECEIVE_QUERY:
			this.activityApis.couponRecordsReceive.setValue(
					new ActivityRequestTask<CouponPage>((CouponPage)data, this, container));
			break;
		case COUPON_RECORDS_SEND_QUERY:
			this.activityApis.couponRecordsSend.setValue(
					new ActivityRequestTask<CouponStatusResult>((CouponStatusResult)data, this, container));
			break;
		case CREATE_EXTENSION_COUPON:
			this.activityApis.createExtensionCoupon.setValue(
					new ActivityRequestTask<CouponCreateResult>((CouponCreateResult)data, this, container));
			break;
		case EXTENSION_COUPON_INFO:
			this.activityApis.extensionCouponInfo.setValue(
					new ActivityRequestTask<CouponFlagResult>((CouponFlagResult)data, this, container));
			break;
		case GROUP_COUPON_QUERY:
			this.activityApis.groupCouponList.setValue(
					new ActivityRequestTask<CouponDailyStat>((CouponDailyStat)data, this, container));
			break;
		case MY_EXTENSION_COUPON:
			this.activityApis.myExtensionCoupon.setValue(
					new ActivityRequestTask<CouponExtensionInfo>((CouponExtensionInfo)data, this, container));
			break;
		case PAY_EXTENSION_COUPON:
			this.activityApis.payExtensionCoupon.setValue(
					new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)data, this, container));
			break;
		case PROJECT_ACTIVITY_DETAIL_QUERY:
			this.activityApis.projectActivityDetail.setValue(
					new ActivityRequestTask<ProjectActivityInfo>((ProjectActivityInfo)data, this, container));
			break;
		case PROJECT_ACTIVITY_QUERY:
			this.activityApis.projectActivityList.setValue(
					new ActivityRequestTask<ProjectActivityList>((ProjectActivityList)data, this, container));
			break;
		case REWARD_AMOUNT_FACTOR_QUERY:
			this.activityApis.rewardAmountFactor.setValue(
					new ActivityRequestTask<PurchaseRate>((PurchaseRate)data, this, container));
			break;
		case USER_FETCH_COUPON:
			this.activityApis.userFetchCoupon.setValue(
					new ActivityRequestTask<AmountInfo>((AmountInfo)data, this, container));
			break;
		case USER_MONTH_COUPON_RANK_QUERY:
			this.activityApis.userMonthCouponRank.setValue(
					new ActivityRequestTask<CouponRankList>((CouponRankList)data, this, container));
			break;
		// Any constant without its own case ends here, and no field of activityApis receives a
		// task.
		default:
			break;
		}
	}

	/**
	 * Raw responses skip the typed switch and go to handleJsonResponse. data must be a JSONObject
	 * or the cast throws ClassCastException; flag is passed on unchanged.
	 */
	@Override
	public void handleResponse(RequestContainer container, Object data, boolean flag) {
		// handleJsonResponse is not defined in this class, so it comes from ActivityServiceBase or
		// one of its ancestors.
		this.handleJsonResponse(container, (JSONObject)data, flag);
	}

	/**
	 * onInit does no work; activityApis is already created by its field initializer when the
	 * instance is constructed.
	 */
	@Override
	public void onInit() {
		
	}

	@Override
	public void onActivityResume(Activity activity) {
		
	}

	@Override
	public void onActivityStop(Activity activity) {
		
	}

	@Override
	public void onActivityCreate(Activity activity) {
		
	}

	@Override
	public void onActivityDestroy(Activity activity) {
		
	}

	@Override
	public void onUserLoginSuccess() {
		
	}

	@Override
	public void onUserLogoutSuccess() {
		
	}

	/**
	 * onDestroy also leaves activityApis and its stored results as they are.
	 */
	@Override
	public void onDestroy() {
		
	}
	
}
