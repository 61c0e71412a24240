package com.obrorio.android.core.util.net.config;

/**
 * Whether the app runs against the test environment; shares then open the mini program's preview
 * version instead of its release.
 */
public class RetryConfig {
    public static boolean enabled;
}
