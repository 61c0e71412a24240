/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. Which mini-program version shares open.
 */
package com.umeng.socialize;

public class Config {
    public static final int MINI_RELEASE = 0;
    public static final int MINI_TEST = 1;
    public static final int MINI_PREVIEW = 2;

    static int miniType = MINI_RELEASE;

    public static void setMiniTest() {
        miniType = MINI_TEST;
    }

    public static void setMiniPreView() {
        miniType = MINI_PREVIEW;
    }
}
