/*
 * Holds one MutableLiveData per home-module request, each wrapping an ActivityRequestTask typed
 * with that request's response model; field names match the thirteen request names in HomeApi, and
 * each of them appears here. Three holders, expectRemindCreate, miniProgramUserFormCreate and
 * userLoginCheck, share PayExtensionCouponResponse as their result type rather than a home model.
 * Each holder is created with the service and has no value until one is set.
 */
package app.home.service;

import androidx.lifecycle.MutableLiveData;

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
import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;

/**
 * Holders are public and not final, so any code holding the service can post to or observe them;
 * replacing a field with a new MutableLiveData would leave earlier observers attached to the old
 * holder.
 */
public class HomeService {
    /**
     * 反向代理定义查询
     */
    public MutableLiveData<ActivityRequestTask<AliyunMapConfig>> aliyunUrlConfigQuery = new MutableLiveData<>();
    /**
     * 省份信息查询
     */
    public MutableLiveData<ActivityRequestTask<AreaList>> areaQuery = new MutableLiveData<>();
    /**
     * 城市信息查询
     */
    public MutableLiveData<ActivityRequestTask<CityList>> cityAreaQuery = new MutableLiveData<>();
    /**
     * 文章详情
     */
    public MutableLiveData<ActivityRequestTask<ContentInfo>> cmsInfoContentQuery = new MutableLiveData<>();
    /**
     * 预约提醒设置
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> expectRemindCreate = new MutableLiveData<>();
    /**
     * 图片上传
     */
    public MutableLiveData<ActivityRequestTask<ImageInfo>> imageUpload = new MutableLiveData<>();
    /**
     * 首页悬浮聚合查询
     */
    public MutableLiveData<ActivityRequestTask<HomeData>> indexQuery = new MutableLiveData<>();
    /**
     * app登陆cookie
     */
    public MutableLiveData<ActivityRequestTask<SignInfo>> kfAppLoginKeyQuery = new MutableLiveData<>();
    /**
     * 创建用户信息表单
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> miniProgramUserFormCreate = new MutableLiveData<>();
    /**
     * 获取小程序码
     */
    public MutableLiveData<ActivityRequestTask<QrCodeInfo>> miniProQrCodeQuery = new MutableLiveData<>();
    /**
     * 用户奖励等级配置
     */
    public MutableLiveData<ActivityRequestTask<ValueRecordList>> rewardLimitsLevelConfigQuery = new MutableLiveData<>();
    /**
     * 用户登陆检测
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userLoginCheck = new MutableLiveData<>();
    /**
     * 小程序openId查询
     */
    public MutableLiveData<ActivityRequestTask<OpenIdInfo>> userMiniProgramOpenIdQuery = new MutableLiveData<>();
}
