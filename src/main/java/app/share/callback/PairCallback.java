package app.share.callback;

/**
 * A callback with two outcomes: the primary one (it worked) and the secondary one (it did not).
 */
public interface PairCallback {
    void onPrimary();

    void onSecondary();
}
