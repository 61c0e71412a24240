package app.picker.listener;

import app.wheel.adapter.WheelAdapter;

/** Gives the items of a picker's wheel at a level. */
public interface DataAdapter {
    WheelAdapter getAdapter(int level);
}
