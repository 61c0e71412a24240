/*
 * Holds fixed build constants: a release build of the publish flavor with debugging off, the
 * application id, version 1 named 1.0.0, and platform code 2. Being compile-time constants, their
 * values are copied into callers when those are compiled.
 */
package app.config;

/**
 * App 配置文件
 */
public final class AppBuildConfig {

    public static final boolean DEBUG = false;
    public static final String FLAVOR = "publish";
    public static final String APPLICATION_ID = "com.zaltefen.jalratec";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    public static final int PLATFORM_CODE = 2;
}
