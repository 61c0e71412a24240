package app.picker.listener;

import android.view.View;

import java.util.Date;

/** Told the time picked when the picker's submit button is pressed. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
