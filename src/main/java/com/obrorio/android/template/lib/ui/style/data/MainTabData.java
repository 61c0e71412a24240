package com.obrorio.android.template.lib.ui.style.data;

import java.util.List;

/**
 * The bottom tabs of the main screen, as read from the asset StyleConfig/main_tab.json.
 * packageName is where the tab fragments (packageName + "." + fragment), icons and the
 * tabTextColor colour state list are looked up.
 */
public class MainTabData {
    public String packageName;
    public String tabTextColor;
    public List<IndexBean> index;

    public String getPackageName() {
        return packageName;
    }

    public String getTabTextColor() {
        return tabTextColor;
    }

    public List<IndexBean> getIndex() {
        return index;
    }

    public static class IndexBean {
        public String name;
        public String code;
        public String fragment;
        public String imagePath;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getFragment() {
            return fragment;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
