/*
 * Endpoint table for home-module requests: thirteen constants, each pairing a request name with a
 * relative path, exposed through the ServiceInfo getters.
 */
package app.home.api;

import app.http.model.ServiceInfo;

/**
 * Constants are listed alphabetically, and for every one the url is home/ followed by its name, as
 * in areaQuery and home/areaQuery; a new constant should keep both patterns.
 */
public enum HomeApi implements ServiceInfo {
    /**
     * 反向代理定义查询
     */
    ALIYUN_URL_CONFIG_QUERY("aliyunUrlConfigQuery", "home/aliyunUrlConfigQuery"),
    /**
     * 省份信息查询
     */
    AREA_QUERY("areaQuery", "home/areaQuery"),
    /**
     * 城市信息查询
     */
    CITY_AREA_QUERY("cityAreaQuery", "home/cityAreaQuery"),
    /**
     * 文章详情
     */
    CMS_INFO_CONTENT_QUERY("cmsInfoContentQuery", "home/cmsInfoContentQuery"),
    /**
     * 预约提醒设置
     */
    EXPECT_REMIND_CREATE("expectRemindCreate", "home/expectRemindCreate"),
    /**
     * 图片上传
     */
    IMAGE_UPLOAD("imageUpload", "home/imageUpload"),
    /**
     * 首页悬浮聚合查询
     */
    INDEX_QUERY("indexQuery", "home/indexQuery"),
    /**
     * app登陆cookie
     */
    KF_APP_LOGIN_KEY_QUERY("kfAppLoginKeyQuery", "home/kfAppLoginKeyQuery"),
    /**
     * 创建用户信息表单
     */
    MINI_PROGRAM_USER_FORM_CREATE("miniProgramUserFormCreate", "home/miniProgramUserFormCreate"),
    /**
     * 获取小程序码
     */
    MINI_PRO_QR_CODE_QUERY("miniProQrCodeQuery", "home/miniProQrCodeQuery"),
    /**
     * 用户奖励等级配置
     */
    REWARD_LIMITS_LEVEL_CONFIG_QUERY("rewardLimitsLevelConfigQuery", "home/rewardLimitsLevelConfigQuery"),
    /**
     * 用户登陆检测
     */
    USER_LOGIN_CHECK("userLoginCheck", "home/userLoginCheck"),
    /**
     * 小程序openId查询
     */
    USER_MINI_PROGRAM_OPEN_ID_QUERY("userMiniProgramOpenIdQuery", "home/userMiniProgramOpenIdQuery");

    /**
     * Public and not final; the getters return whatever value these fields hold at call time.
     */
    public String name;
    public String url;

    /**
     * The name passed here is what getName returns, and the url is what getUrl returns.
     */
    HomeApi(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
