package app.picker.download;

/**
 * Listener whose callbacks all do nothing, for callers that need a non-null DownloadListener2 but
 * ignore its events.
 */
public class NoOpDownloadListener implements DownloadListener2 {
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(String path) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onStart() {

    }
}
