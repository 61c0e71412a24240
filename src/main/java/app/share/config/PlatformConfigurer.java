/*
 * Contract for platform setup: configure takes ShareCredentials, clear takes no arguments.
 */
package app.share.config;

/**
 * 需要注册的平台基础配置都需要实现该接口
 */
public interface PlatformConfigurer {
    void configure(ShareCredentials credentials);
    void clear();
}
