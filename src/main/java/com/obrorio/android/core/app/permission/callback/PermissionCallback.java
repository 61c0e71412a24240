package com.obrorio.android.core.app.permission.callback;

import com.obrorio.android.core.app.permission.info.PermissionInfo;

import java.util.List;

/**
 * The outcome of a permission request. As a request's granted callback it gets the granted
 * permissions; as its denied callback, the denied ones.
 */
public interface PermissionCallback {
    void onGranted(List<PermissionInfo> permissions);
}
