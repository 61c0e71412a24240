/*
 * One-method callback that receives a Surface when it becomes available, matching
 * SurfaceListener's first method.
 */
package app.player.listener;

import android.view.Surface;

/**
 * Surface可用状态
 */
public interface SurfaceAvailableListener {
    void onSurfaceAvailable(Surface surface);
}
