package app.router.callback;

/**
 * Told the result of each patch load, with the arguments of PatchManager.onPatchResult.
 */
public interface RouteCallback {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
