package app.home.service;

import b.s.z;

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
import app.net.result.ActivityRequestTask;
import app.net.result.PayExtensionCouponResponse;

/**
 * There is one field per HomeApi constant, named after its name string. expectRemindCreate,
 * miniProgramUserFormCreate and userLoginCheck share the PayExtensionCouponResponse result type,
 * so their results cannot be told apart by type alone.
 */
public class HomeService {
    /**
     * 反向代理定义查询
     */
    public z<ActivityRequestTask<AliyunMapConfig>> aliyunUrlConfigQuery = new z<>();
    /**
     * 省份信息查询
     */
    public z<ActivityRequestTask<AreaList>> areaQuery = new z<>();
    /**
     * 城市信息查询
     */
    public z<ActivityRequestTask<CityList>> cityAreaQuery = new z<>();
    /**
     * 文章详情
     */
    public z<ActivityRequestTask<ContentInfo>> cmsInfoContentQuery = new z<>();
    /**
     * 预约提醒设置
     */
    public z<ActivityRequestTask<PayExtensionCouponResponse>> expectRemindCreate = new z<>();
    /**
     * 图片上传
     */
    public z<ActivityRequestTask<ImageInfo>> imageUpload = new z<>();
    /**
     * 首页悬浮聚合查询
     */
    public z<ActivityRequestTask<HomeData>> indexQuery = new z<>();
    /**
     * app登陆cookie
     */
    public z<ActivityRequestTask<SignInfo>> kfAppLoginKeyQuery = new z<>();
    /**
     * 创建用户信息表单
     */
    public z<ActivityRequestTask<PayExtensionCouponResponse>> miniProgramUserFormCreate = new z<>();
    /**
     * 获取小程序码
     */
    public z<ActivityRequestTask<QrCodeInfo>> miniProQrCodeQuery = new z<>();
    /**
     * 用户奖励等级配置
     */
    public z<ActivityRequestTask<ValueRecordList>> rewardLimitsLevelConfigQuery = new z<>();
    /**
     * 用户登陆检测
     */
    public z<ActivityRequestTask<PayExtensionCouponResponse>> userLoginCheck = new z<>();
    /**
     * 小程序openId查询
     */
    public z<ActivityRequestTask<OpenIdInfo>> userMiniProgramOpenIdQuery = new z<>();
}
