package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The platform gesture detector with two more callbacks: onUp when the finger is lifted and
 * onCancel when the gesture is cancelled, which the platform one does not report.
 */
public class GestureDetector {

    private final android.view.GestureDetector detector;
    private final SimpleGestureListener listener;

    public GestureDetector(Context context, SimpleGestureListener listener) {
        this.listener = listener;
        this.detector = new android.view.GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            handled |= listener.onUp(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            listener.onCancel();
        }
        return handled;
    }

    public static class SimpleGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

        public boolean onUp(MotionEvent event) {
            return false;
        }

        public void onCancel() {
        }
    }
}
