package app.share.callback;

import app.common.lib.media.picker.core.model.result.SelectResult;

/**
 * Hears what the user picked in the media picker.
 */
public interface ResultCallback {
    void onResult(SelectResult result);
}
