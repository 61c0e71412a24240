/*
 * Runs a one-second CountDownTimer, optionally shows the time left in this text view through a
 * format string, and passes each tick and the finish to a listener. startCountdown stores the
 * format and hands over to startTimer, which cancels any running timer before creating and
 * starting a new one. The finished flag is false while a timer runs and becomes true in onFinish
 * or cancelTimer. formatTime turns milliseconds into days, hours, minutes and seconds, each shown
 * with at least two digits and joined by full-width colons.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * <pre>
 *     desc  : 倒计时 控件
 * </pre>
 */

public class CountdownTextView extends AppCompatTextView {

    /**
     * The only active timer: startTimer replaces it and cancelTimer sets it to null.
     */
    public CountDownTimer timer;
    /**
     * 停止标志位
     */
    public boolean finished = true;
    /**
     * 默认时间 3s
     */
    public long duration = 3 * 1000;
    /**
     * Pattern for String.format with one %s that receives formatTime's output; while it is null,
     * ticks leave the text unchanged.
     */
    public String format;
    public CountdownListener listener;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 启动倒计时
     */
    public void startCountdown(long time, String format) {
        // Set before the timer starts because onTick reads the field on every tick.
        this.format = format;
        startTimer(time);
    }

    public void startTimer(long time) {
        // Cancelling first stops an earlier timer from also updating the text and calling the
        // listener.
        if (null != timer) {
            timer.cancel();
        }
        duration = time;
        // The tick interval is 1000 ms, and duration keeps the total so callers can read it back.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (format != null) {
                    // Example: with format "剩余 %s" and 3000 ms left, the text becomes "剩余
                    // 00：00：00：03".
                    setText(String.format(CountdownTextView.this.format, formatTime(millisUntilFinished)));
                }
                if (listener != null)
                    listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onFinish();
                // The flag is set after the listener runs, so a listener that calls isFinished()
                // inside onFinish still gets false.
                finished = true;
            }
        };
        timer.start();
        finished = false;
    }

    /**
     * Each unit comes from truncating division of the one above it. Example: 90061000 ms gives
     * 90061 s, 1501 min and 25 h, so day 1, hour 1, minute 1 and second 1, which prints
     * "01：01：01：01".
     */
    public static String formatTime(long millis) {
        long second = millis / 1000;
        long minutes = second / 60;
        long hours = minutes / 60;
        int day = (int) (hours / 24);
        int hour = (int) (hours % 24);
        int minute = (int) (minutes % 60);
        int s = (int) (second % 60);
        StringBuilder result = new StringBuilder()
                .append(day < 10 ? ("0" + day) : day);
        if (hour < 10) {
            // The separators are full-width colons, not ASCII ':'.
            result.append("：0").append(hour);
        } else {
            result.append("：").append(hour);
        }
        if (minute < 10) {
            result.append("：0").append(minute);
        } else {
            result.append("：").append(minute);
        }
        if (s < 10) {
            result.append("：0").append(s);
        } else {
            result.append("：").append(s);
        }
        return result.toString();
    }

    /**
     * 停止定时器
     */
    public void cancelTimer() {
        // With no timer this returns at once and leaves finished as it is.
        if (null == timer) return;
        timer.cancel();
        // Clearing the reference makes a second cancelTimer call a no-op and stops startTimer from
        // cancelling an already stopped timer.
        timer = null;
        finished = true;
    }

    /**
     * 是否完成
     */
    public boolean isFinished() {
        return finished;
    }

    public void setOnCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
