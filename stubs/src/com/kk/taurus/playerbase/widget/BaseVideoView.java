/*
 * Stand-in for playerbase (com.kk.taurus.playerbase), a video player host that Maven Central does
 * not serve. Like any player here it is a plain stand-in: a view that shows a black surface and
 * plays nothing.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.entity.DataSource;

public class BaseVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;

    private DataSource dataSource;
    private int state = STATE_IDLE;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        state = STATE_IDLE;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void start() {
        if (dataSource != null) state = STATE_STARTED;
    }

    public void pause() {
        if (state == STATE_STARTED) state = STATE_PAUSED;
    }

    public void resume() {
        if (state == STATE_PAUSED) state = STATE_STARTED;
    }

    public void stopPlayback() {
        state = STATE_STOPPED;
    }

    public int getState() {
        return state;
    }
}
