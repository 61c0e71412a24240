package app.task.image.loader;

/**
 * Receives the result of an image load: the drawable shown in a view, or a downloaded file.
 */
public interface ImageCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
