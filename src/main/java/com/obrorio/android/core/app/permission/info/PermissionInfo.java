package com.obrorio.android.core.app.permission.info;

/**
 * One permission of a request and whether the user granted it.
 */
public class PermissionInfo {

    public final String name;
    public final boolean granted;

    public PermissionInfo(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
