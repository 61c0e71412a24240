/*
 * Carries one permission request: the permissions asked for, whether it is marked required
 * (enabled), and callbacks for the granted, denied and rationale outcomes. The constructor gets an
 * AsyncPermissionRequester from the factory for the requester's activity, or for its fragment when
 * no activity is set. request stores the permissions and hands this whole object to that
 * requester.
 */
package app.permission;

import com.obrorio.android.core.app.permission.requester.AsyncPermissionRequesterFactory;

import com.obrorio.android.core.app.permission.callback.PermissionCallback;
import app.permission.callback.PermissionDeniedCallback;
import app.permission.requester.AsyncPermissionRequester;

public class PermissionRequest {

    /**
     * The initializer value is always replaced by the constructor; PermissionRequester passes true
     * for required and false for optional requests.
     */
    public boolean enabled = true;

    public String[] permissions;
    public AsyncPermissionRequester requester;

    public PermissionCallback grantedCallback;
    public PermissionCallback deniedCallback;
    public PermissionDeniedCallback rationaleCallback;

    public PermissionRequest(PermissionRequester requester,boolean enabled) {
        this.enabled = enabled;
        if (requester.activity != null) {
            this.requester = AsyncPermissionRequesterFactory.getInstance().create(requester.activity);
        }else {
            this.requester = AsyncPermissionRequesterFactory.getInstance().create(requester.fragment);
        }
    }

    public PermissionRequest setDeniedCallback(PermissionCallback callback) {
        this.deniedCallback = callback;
        return this;
    }

    public PermissionRequest setGrantedCallback(PermissionCallback callback) {
        this.grantedCallback = callback;
        return this;
    }

    public PermissionCallback getGrantedCallback() {
        return grantedCallback;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PermissionRequest setRationaleCallback(PermissionDeniedCallback rationaleCallback) {
        this.rationaleCallback = rationaleCallback;
        return this;
    }

    public PermissionDeniedCallback getRationaleCallback() {
        return rationaleCallback;
    }

    /**
     * PermissionRequester calls this straight after construction, so setters chained onto its
     * result run after the object has already been handed to the requester.
     */
    public PermissionRequest request(String...permissions) {
        this.permissions = permissions;
        this.requester.request(this);
        return this;
    }

    public PermissionCallback getDeniedCallback() {
        return deniedCallback;
    }


}
