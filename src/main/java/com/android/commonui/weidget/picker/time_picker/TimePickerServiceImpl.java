/*
 * Shows a bottom-anchored date picker dialog through the TimePickerService interface and holds the
 * one last built in pickerView. showTimePicker dismisses any earlier picker and builds a new one
 * from a yyyy-MM-dd start date, limited to the span from 1900-01-01 to the time of the call. It
 * then restyles the picker's dialog window and shows it. onActivityDestroy only clears the
 * reference, and the other service callbacks have empty bodies.
 */
package com.android.commonui.weidget.picker.time_picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.android.commonui.R;
import app.picker.builder.TimePickerBuilder;
import app.picker.view.TimePickerView;
import com.android.commonui.weidget.picker.base.wheelview.view.WheelView;
import com.obrorio.android.common.service.area_time.TimePickerService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps a single picker. Each call builds it with that call's context, listener and date, in place
 * of the one before, until onActivityDestroy drops it.
 */
@ServiceImpl
public class TimePickerServiceImpl implements TimePickerService {

    public TimePickerView pickerView;

    @Override
    public void onInit() {

    }

    @Override
    public void onAppInBackground() {

    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void showTimePicker(Context context, OnTimeSelectedListener mListener, String todayDate) {
        // The picker of an earlier call is taken down; this call's picker replaces it.
        if (pickerView != null) {
            pickerView.dismiss();
        }
        // A null or empty date falls back to a fixed default, so parseCalendar always receives
        // text.
        if (TextUtils.isEmpty(todayDate)) {
            todayDate = "1988-01-01";
        }
        TimePickerBuilder builder = new TimePickerBuilder(context, mListener);
        // The range ends at the moment of this call; of the six type flags only the first three
        // are on, and the cancel listener only logs.
        pickerView = builder.setWheelStyle(WheelView.WheelStyle.BG)
                .setTextColorCenter(Color.parseColor("#F8F8F8"))
                .setLabelColor(Color.LTGRAY)
                .setRangeDate(parseCalendar("1900-01-01"), Calendar.getInstance())
                .setTextColorOut(Color.DKGRAY)
                .setDate(parseCalendar(todayDate))
                .setDividerColor(Color.RED)
                .setTypeFlags(new boolean[]{true, true, true, false, false, false})
                .setCyclic(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i( "pvTime", "onCancelClickListener");
                    }
                })
                .build();
        // Layout and window styling are skipped when the dialog or its window is absent; show
        // still runs either way.
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            // The content fills the container's width and sits at its bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getContentContainer().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); // 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pickerView.show();

    }

    @Override
    public void getName() {

    }

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Drops the reference without dismissing. The activity argument is not compared, so any
        // destroyed activity clears it, and the next showTimePicker skips its dismiss step.
        pickerView = null;
    }

    @Override
    public void onDestroy() {

    }




    /**
     * Parses with a new SimpleDateFormat in the default locale and time zone. On a ParseException,
     * e.g. for 2000/01/01, the calendar keeps the current time, so the picker opens on today.
     */
    private Calendar parseCalendar(String todayDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(todayDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

}
