package app.permission.callback;

import com.obrorio.android.core.app.permission.info.PermissionInfo;

import java.util.List;

/**
 * Told about denied permissions for which the system advises showing the user why they are
 * needed.
 */
public interface PermissionDeniedCallback {
    void onDenied(List<PermissionInfo> permissions);
}
