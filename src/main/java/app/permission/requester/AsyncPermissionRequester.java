package app.permission.requester;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obrorio.android.core.app.permission.info.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionRequest;
import app.permission.check.PermissionCheckers;

/**
 * A headless fragment that asks the system for a request's permissions and reports the answer to
 * the request's callbacks, always after request() has returned; permissions already held are
 * reported without asking. All granted: the granted callback. Some denied: the denied callback
 * with those, the rationale callback with the ones the system advises explaining, and for an
 * optional request also the granted callback with the rest.
 */
public class AsyncPermissionRequester extends Fragment {

    private final SparseArray<PermissionRequest> pending = new SparseArray<>();
    private int nextCode = 1;

    public void request(PermissionRequest request) {
        if (PermissionCheckers.getChecker().check(requireContext(), false, request.getPermissions())) {
            List<PermissionInfo> all = new ArrayList<>();
            for (String permission : request.getPermissions()) {
                all.add(new PermissionInfo(permission, true));
            }
            // Posted, because the caller sets the callbacks only after request() returns.
            new Handler(Looper.getMainLooper()).post(() -> report(request, all, new ArrayList<>()));
            return;
        }
        int code = nextCode++ & 0xff;
        pending.put(code, request);
        requestPermissions(request.getPermissions(), code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        List<PermissionInfo> granted = new ArrayList<>();
        List<PermissionInfo> denied = new ArrayList<>();
        // An interrupted request arrives with empty arrays and counts as denied.
        String[] names = permissions.length == 0 ? request.getPermissions() : permissions;
        for (int i = 0; i < names.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(new PermissionInfo(names[i], ok));
        }
        report(request, granted, denied);
    }

    private void report(PermissionRequest request, List<PermissionInfo> granted, List<PermissionInfo> denied) {
        if (denied.isEmpty()) {
            if (request.getGrantedCallback() != null) {
                request.getGrantedCallback().onGranted(granted);
            }
            return;
        }
        if (request.getDeniedCallback() != null) {
            request.getDeniedCallback().onGranted(denied);
        }
        List<PermissionInfo> explain = new ArrayList<>();
        for (PermissionInfo info : denied) {
            if (shouldShowRequestPermissionRationale(info.name)) {
                explain.add(info);
            }
        }
        if (!explain.isEmpty() && request.getRationaleCallback() != null) {
            request.getRationaleCallback().onDenied(explain);
        }
        if (!request.isEnabled() && !granted.isEmpty() && request.getGrantedCallback() != null) {
            request.getGrantedCallback().onGranted(granted);
        }
    }
}
