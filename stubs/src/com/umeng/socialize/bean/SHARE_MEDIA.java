/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. The platforms a share can go to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    ALIPAY,
    DINGTALK,
    SMS,
    EMAIL
}
