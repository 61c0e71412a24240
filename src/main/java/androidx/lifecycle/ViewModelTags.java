package androidx.lifecycle;

/**
 * The app's reach into a ViewModel's tags (package-private in the library): a value kept under a
 * key for the view model's life, closed with it when it is Closeable.
 */
public final class ViewModelTags {
    private ViewModelTags() {
    }

    /** Keeps value under key unless one is there already; gives the kept one. */
    public static <T> T setTag(ViewModel viewModel, String key, T value) {
        return viewModel.setTagIfAbsent(key, value);
    }

    public static <T> T getTag(ViewModel viewModel, String key) {
        return viewModel.getTag(key);
    }
}
