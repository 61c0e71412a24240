/*
 * Collects the settings for an options or time picker in public fields that are set before the
 * picker view is built. Only pickerType is fixed at construction. TimePickerView and
 * OptionsPickerView read their values from this object.
 */
package app.picker.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.android.commonui.weidget.picker.base.wheelview.view.WheelView;
import com.obrorio.android.common.service.area_time.TimePickerService;

import app.picker.listener.DataAdapter;
import app.picker.listener.OnDismissListener;
import app.picker.listener.OnOptionsSelectListener;
import app.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * The settings a picker builder collects for the picker view it builds.
 */
public class PickerOptions {
    /** 1: options picker, 2: time picker. */
    public final int pickerType;

    public Context context;
    public ViewGroup decorView;
    /**
     * On submit this gets the picked date as yyyy-MM-dd text, while timeSelectListener gets the
     * Date; when both are set, both are called.
     */
    public TimePickerService.OnTimeSelectedListener timeSelectedListener;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnDismissListener dismissListener;
    /**
     * TimePickerView runs this on its cancel button before dismissing, and OptionsPickerView
     * passes it to its base class.
     */
    public View.OnClickListener onClickListener;
    public DataAdapter dataAdapter;
    public int dataLevel;

    /**
     * These are the default texts of the submit and cancel buttons.
     */
    public String submitText = "确定";
    public String cancelText = "取消";
    public String titleText = "";
    /**
     * TimePickerView applies this to every wheel it creates.
     */
    public boolean cyclic;
    public boolean cancelable = true;
    public boolean lunarCalendar;
    public boolean timeCenterLabel;
    public boolean centerLabel;
    public int timeType;
    /**
     * There is one flag per wheel, in the order year, month, day, hour, minute, second, so the
     * default shows a date with no time.
     */
    public boolean[] typeFlags = {true, true, true, false, false, false};
    /**
     * This is the start value of the time wheels; null means the current time.
     */
    public Calendar date;
    /**
     * TimePickerView takes only the year of startDate and endDate, as the year wheel's range; when
     * they are null it uses 1900 and 2100.
     */
    public Calendar startDate;
    public Calendar endDate;

    /**
     * Both picker kinds paint their content area with this color.
     */
    public int bgColor = Color.WHITE;
    public int textColorCenter = Color.BLACK;
    public int textColorCenterOut = Color.GRAY;
    public int dividerColor = Color.LTGRAY;
    public int labelColor = Color.GRAY;
    public int dividerHeight;
    public int dividerPadding;
    public int itemsVisibleCount = 7;
    public int itemsPadding;
    public int textXOffset;
    public int textPaddingX;
    public int lineSpacing;
    public float itemSpacing;
    public WheelView.WheelStyle wheelStyle = WheelView.WheelStyle.BG;

    public String yearLabel, monthLabel, dayLabel, hourLabel, minuteLabel, secondLabel;
    public int yearOffset, monthOffset, dayOffset, hourOffset, minuteOffset, secondOffset;
    public String label1, label2, label3;
    public boolean cyclic1, cyclic2, cyclic3;
    public int xOffset1, xOffset2, xOffset3;
    public Typeface typeface;
    public boolean touchable = true;
    public int leftPadding, centerPadding, rightPadding;

    public PickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
