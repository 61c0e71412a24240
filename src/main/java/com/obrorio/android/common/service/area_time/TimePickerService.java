package com.obrorio.android.common.service.area_time;

import android.content.Context;

import com.obrorio.android.core.framework.ExternalService;

/**
 * Shows a date wheel picker and hands the chosen day back as yyyy-MM-dd.
 */
public interface TimePickerService extends ExternalService {

    void showTimePicker(Context context, OnTimeSelectedListener listener, String todayDate);

    interface OnTimeSelectedListener {
        void onTimeSelected(String date);
    }
}
