package com.misavan.android.lib.mim.platform;

/**
 * 离线推送配置
 */
public interface IMimPushConfig {
}
