package app.upgrade;

/**
 * Told when an upgrade check ends, whatever it found.
 */
public interface UpgradeCallback {
    void onFinished();
}
