package com.obrorio.android.template.lib.ui.style.data;

import java.util.List;

/**
 * The "settings" style config (assets/StyleConfig/settings.json): the package that holds the row
 * icons and one entry per settings row.
 */
public class SettingsData {
    public String packageName;
    public List<SettingItem> index;

    public String getPackageName() {
        return packageName;
    }

    public List<SettingItem> getIndex() {
        return index;
    }

    /** One row: its text, its icon's drawable name (or none) and the code a click reports. */
    public static class SettingItem {
        public String name;
        public String icon;
        public String code;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCode() {
            return code;
        }
    }
}
