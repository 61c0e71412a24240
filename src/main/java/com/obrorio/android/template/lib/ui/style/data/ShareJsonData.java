/*
 * Holds the share configuration as a read-only tree: a package name and a list of share libraries,
 * each with an app id, app secret, redirect address, channel names and menu entries made of name,
 * code and drawable name. Every field is private and has only a getter, so nothing in this code
 * assigns them.
 */
package com.obrorio.android.template.lib.ui.style.data;

import java.util.List;

/**
 * The "shareStyle" config: the package holding the menu's icons, and the share libraries with
 * their keys, channels and (for "common") the menu entries.
 */
public class ShareJsonData {
    private String packageName;
    private List<LibsBean> libs;

    public String getPackageName() {
        return packageName;
    }

    public List<LibsBean> getLibs() {
        return libs;
    }

    public static class LibsBean {
        private String libName;
        private String appId;
        private String appSecret;
        private String redirectUrl;
        private List<String> channel;
        private List<ResArrayBean> resArray;

        public String getLibName() {
            return libName;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public List<String> getChannel() {
            return channel;
        }

        public List<ResArrayBean> getResArray() {
            return resArray;
        }

        /**
         * One menu entry. Each getter returns the stored reference as it is, so an absent value
         * reads as null.
         */
        public static class ResArrayBean {
            private String name;
            private String code;
            private String drawable_xxhdpi;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getDrawable_xxhdpi() {
                return drawable_xxhdpi;
            }
        }
    }
}
