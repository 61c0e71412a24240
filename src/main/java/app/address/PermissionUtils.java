/*
 * Static helpers for Android runtime permissions. They check one or several permissions, request
 * them under the fixed code PERMISSION_REQUEST_CODE, and pass the resulting grant array to a
 * callback. The callback gets one call per permission, then one overall verdict. The caller's own
 * permission-result handler must forward its arguments to onRequestPermissionsResult.
 */
package app.address;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
	public static final int PERMISSION_REQUEST_CODE = 0x11;

	public static PermissionUtils instance;


	public static boolean hasPermission(@NonNull Activity activity, @NonNull String permission) {
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Stops at the first permission not granted. With no permissions passed, the loop never runs
	 * and the result is true.
	 */
	public static boolean hasPermissions(@NonNull Activity activity, String... permissions) {
		for (int i = 0, size = permissions.length; i < size; i++) {
			if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(Activity activity, String... permissions) {
		ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
	}

	/**
	 * With a null callback, nothing is reported.
	 */
	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallback callback) {
		if (callback == null) {
			return;
		}
		// An interrupted request arrives with empty arrays and counts as denied.
		boolean isAllGranted = permissions.length > 0;
		// grantResults must be at least as long as permissions. Each permission's array index is
		// passed as the callback's requestCode argument, so for a request of two permissions the
		// indexes 0 and 1 arrive.
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				callback.onPermissionGranted(permissions[i], i);
			} else {
				callback.onPermissionDenied(permissions[i], i);
				isAllGranted = false;
			}
		}
		// Runs once, after every per-permission callback. It passes false if any permission was
		// denied.
		callback.onAllGranted(isAllGranted);
	}

	public interface PermissionCallback {
		void onPermissionGranted(String permission, int requestCode);

		void onPermissionDenied(String permission, int requestCode);

		void onAllGranted(boolean isAllGranted);
	}
}
