package app.picker.listener;

/** Told when a picker is taken off the screen. */
public interface OnDismissListener {
    void onDismiss(Object picker);
}
