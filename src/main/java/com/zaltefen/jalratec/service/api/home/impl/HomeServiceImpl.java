/*
 * Sends the home-screen requests and publishes their replies. Each query method sets three things
 * on its request model: the response class to parse into, the JSON request format and a HomeApi
 * service name. It then hands the model to sendRequest and returns itself. dispatchRequest
 * switches on the HomeApi held by a reply's request container and casts the parsed data to the
 * class that query registered. It wraps the data in an ActivityRequestTask and stores it in the
 * matching field of the services holder, which callers read through getLiveData. Every query
 * method follows this pattern, so adding one means adding a HomeApi constant, a query method and a
 * dispatch case together.
 */
package com.zaltefen.jalratec.service.api.home.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.home.interf.request.AliyunUrlConfigQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.AreaQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.CityAreaQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.CmsInfoContentQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.ExpectRemindCreateRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.ImageUploadRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.IndexQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.KfAppLoginKeyQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.MiniProQrCodeQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.MiniProgramUserFormCreateRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.RewardLimitsLevelConfigQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.UserLoginCheckRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.UserMiniProgramOpenIdQueryRequestModel;

import app.http.request.RequestContainer;
import app.framework.service.ActivityRequestTask;
import app.framework.service.ActivityServiceBase;
import app.framework.service.PayExtensionCouponResponse;
import app.home.api.HomeApi;
import app.home.service.HomeService;
import app.home.model.AliyunMapConfig;
import app.home.model.AreaList;
import app.home.model.CityList;
import app.home.model.ContentInfo;
import app.home.model.HomeData;
import app.home.model.ImageInfo;
import app.home.model.OpenIdInfo;
import app.home.model.QrCodeInfo;
import app.home.model.SignInfo;
import app.home.model.ValueRecordList;

import org.json.JSONObject;

/**
 * Extends ActivityServiceBase, which provides the sendRequest and handleJsonResponse calls used
 * below.
 */
@ServiceImpl
public class HomeServiceImpl extends ActivityServiceBase implements IHomeService {


    /**
     * One set of response handlers per instance. dispatchRequest looks them up here, and
     * getLiveData exposes them to callers.
     */
    public HomeService services = new HomeService();

    /**
     * Returns the same holder on every call, so anyone observing it sees each reply this instance
     * dispatches.
     */
    @Override
    public HomeService getLiveData() {
        return services;
    }

    /**
     * Builds a separate instance with its own services holder; replies to requests sent on it are
     * published there, not on this instance.
     */
    @Override
    public IHomeService createService() {
        return new HomeServiceImpl();
    }

    /**
     * Parsed as AliyunMapConfig. The ALIYUN_URL_CONFIG_QUERY case in dispatchRequest casts to the
     * same class, so changing one without the other throws ClassCastException when the reply
     * arrives.
     */
    @Override
    public IHomeService queryAliyunUrlConfig(AliyunUrlConfigQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(AliyunMapConfig.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.ALIYUN_URL_CONFIG_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        // Returning this lets a caller chain getLiveData() right after sending the request.
        return this;
    }

    /**
     * Parsed as AreaList, matching the cast in the AREA_QUERY case.
     */
    @Override
    public IHomeService queryArea(AreaQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(AreaList.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.AREA_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as CityList, matching the cast in the CITY_AREA_QUERY case, whose result goes to
     * services.cityAreaQuery.
     */
    @Override
    public IHomeService queryCityArea(CityAreaQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(CityList.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.CITY_AREA_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as ContentInfo, matching the CMS_INFO_CONTENT_QUERY case.
     */
    @Override
    public IHomeService queryCmsInfoContent(CmsInfoContentQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(ContentInfo.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.CMS_INFO_CONTENT_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as PayExtensionCouponResponse, which createMiniProgramUserForm and checkUserLogin
     * also use. Each is published to its own field, so they do not overwrite one another.
     */
    @Override
    public IHomeService createExpectRemind(ExpectRemindCreateRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(PayExtensionCouponResponse.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.EXPECT_REMIND_CREATE);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as ImageInfo, matching the IMAGE_UPLOAD case. Like every other query here, the upload
     * is sent as a JSON request.
     */
    @Override
    public IHomeService uploadImage(ImageUploadRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(ImageInfo.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.IMAGE_UPLOAD);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as HomeData, matching the INDEX_QUERY case that sets services.indexQuery.
     */
    @Override
    public IHomeService queryIndex(IndexQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(HomeData.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.INDEX_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as SignInfo, matching the KF_APP_LOGIN_KEY_QUERY case.
     */
    @Override
    public IHomeService queryKfAppLoginKey(KfAppLoginKeyQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(SignInfo.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.KF_APP_LOGIN_KEY_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Shares the PayExtensionCouponResponse type with the remind and login-check calls, but is
     * published to services.miniProgramUserFormCreate.
     */
    @Override
    public IHomeService createMiniProgramUserForm(MiniProgramUserFormCreateRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(PayExtensionCouponResponse.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.MINI_PROGRAM_USER_FORM_CREATE);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as QrCodeInfo, matching the MINI_PRO_QR_CODE_QUERY case.
     */
    @Override
    public IHomeService queryMiniProQrCode(MiniProQrCodeQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(QrCodeInfo.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.MINI_PRO_QR_CODE_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as ValueRecordList, matching the REWARD_LIMITS_LEVEL_CONFIG_QUERY case.
     */
    @Override
    public IHomeService queryRewardLimitsLevelConfig(RewardLimitsLevelConfigQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(ValueRecordList.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.REWARD_LIMITS_LEVEL_CONFIG_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as PayExtensionCouponResponse and published to services.userLoginCheck.
     */
    @Override
    public IHomeService checkUserLogin(UserLoginCheckRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(PayExtensionCouponResponse.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.USER_LOGIN_CHECK);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Parsed as OpenIdInfo, matching the USER_MINI_PROGRAM_OPEN_ID_QUERY case.
     */
    @Override
    public IHomeService queryUserMiniProgramOpenId(UserMiniProgramOpenIdQueryRequestModel requestModel) {
        //设置返回数据解析类
        requestModel.setGsonClazz(OpenIdInfo.class);
        //设置请求参数格式
        requestModel.setUseJsonRequest(true);
        //设置请求服务名称
        requestModel.setRequestServiceName(HomeApi.USER_MINI_PROGRAM_OPEN_ID_QUERY);
        //发送数据请求
        sendRequest(requestModel);
        return this;
    }

    /**
     * Routes a parsed reply by the HomeApi held in its container, then casts reposeData to that
     * query's response class. For example, a container holding CITY_AREA_QUERY has its data cast
     * to CityList and set on services.cityAreaQuery.
     */
    @Override
    public void dispatchRequest(RequestContainer requestContainer, Object reposeData) {

        // The service info must be a HomeApi, or this cast throws ClassCastException. It must also
        // be non-null, because switching on a null enum throws NullPointerException.
        HomeApi homeApi = (HomeApi)requestContainer.getServiceInfo();
        switch (homeApi) {
            case ALIYUN_URL_CONFIG_QUERY:
                // Each task bundles the parsed data with this service and the originating
                // container, so an observer can tell which request produced it.
                services.aliyunUrlConfigQuery.setValue(new ActivityRequestTask<AliyunMapConfig>((AliyunMapConfig) reposeData, this, requestContainer));
                break;

            case AREA_QUERY:
                services.areaQuery.setValue(new ActivityRequestTask<AreaList>((AreaList) reposeData, this, requestContainer));
                break;

            case CITY_AREA_QUERY:
                services.cityAreaQuery.setValue(new ActivityRequestTask<CityList>((CityList) reposeData, this, requestContainer));
                break;

            case CMS_INFO_CONTENT_QUERY:
                services.cmsInfoContentQuery.setValue(new ActivityRequestTask<ContentInfo>((ContentInfo) reposeData, this, requestContainer));
                break;

            // This case and the MINI_PROGRAM_USER_FORM_CREATE and USER_LOGIN_CHECK cases cast to
            // the same class but write different fields.
            case EXPECT_REMIND_CREATE:
                services.expectRemindCreate.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse) reposeData, this, requestContainer));
                break;

            case IMAGE_UPLOAD:
                services.imageUpload.setValue(new ActivityRequestTask<ImageInfo>((ImageInfo) reposeData, this, requestContainer));
                break;

            case INDEX_QUERY:
                services.indexQuery.setValue(new ActivityRequestTask<HomeData>((HomeData) reposeData, this, requestContainer));
                break;

            case KF_APP_LOGIN_KEY_QUERY:
                services.kfAppLoginKeyQuery.setValue(new ActivityRequestTask<SignInfo>((SignInfo) reposeData, this, requestContainer));
                break;

            case MINI_PROGRAM_USER_FORM_CREATE:
                services.miniProgramUserFormCreate.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse) reposeData, this, requestContainer));
                break;

            case MINI_PRO_QR_CODE_QUERY:
                services.miniProQrCodeQuery.setValue(new ActivityRequestTask<QrCodeInfo>((QrCodeInfo) reposeData, this, requestContainer));
                break;

            case REWARD_LIMITS_LEVEL_CONFIG_QUERY:
                services.rewardLimitsLevelConfigQuery.setValue(new ActivityRequestTask<ValueRecordList>((ValueRecordList) reposeData, this, requestContainer));
                break;

            case USER_LOGIN_CHECK:
                services.userLoginCheck.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse) reposeData, this, requestContainer));
                break;

            case USER_MINI_PROGRAM_OPEN_ID_QUERY:
                services.userMiniProgramOpenIdQuery.setValue(new ActivityRequestTask<OpenIdInfo>((OpenIdInfo) reposeData, this, requestContainer));
                break;
            // Any HomeApi value without a case here is dropped silently, so nothing is published
            // for it.
            default:
                break;
        }

    }


    /**
     * Treats every raw reply as an org.json JSONObject; any other type throws ClassCastException
     * here. isGetParams is passed on unchanged.
     */
    @Override
    public void handleResponse(RequestContainer requestContainer, Object o, boolean isGetParams) {
        handleJsonResponse(requestContainer, (JSONObject) o, isGetParams);
    }

    @Override
    public void getName() {
    }

    /**
     * This and the remaining lifecycle and login callbacks have empty bodies. The services holder
     * is therefore left as it is on logout, activity destruction or onDestroy.
     */
    @Override
    public void onInit() {
    }

    @Override
    public void onAppInForeground() {
    }

    @Override
    public void onAppInBackground() {
    }

    @Override
    public void onUserLoginSuccess() {
    }

    @Override
    public void onUserLogoutSuccess() {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onDestroy() {
    }
}
