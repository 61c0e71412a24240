package com.obrorio.android.core.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A send-code button that counts down: once started it is disabled and shows the seconds left,
 * and when the time is up (or it is reset) it shows its own text again and can be tapped.
 */
public class TimerCountButton extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CharSequence idleText;
    private long seconds;
    private long left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                resetState();
                return;
            }
            setText(left + "s");
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimerCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public void setTimer(long seconds) {
        this.seconds = seconds;
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        left = seconds;
        setEnabled(false);
        tick.run();
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    public void resetState() {
        stopTimer();
        setText(idleText);
        setEnabled(true);
    }
}
