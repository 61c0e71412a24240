/*
 * Callback for a Surface's life cycle: available, resized to a new width and height, destroyed,
 * and updated. onSurfaceDestroyed returns a boolean to whoever invokes it.
 */
package app.player.listener;

import android.view.Surface;

/**
 * Surface状态的回调监听
 */
public interface SurfaceListener {
    void onSurfaceAvailable(Surface surface);
    void onSurfaceSizeChanged(Surface surface, int width, int height);
    boolean onSurfaceDestroyed(Surface surface);
    void onSurfaceUpdated(Surface surface);
}
