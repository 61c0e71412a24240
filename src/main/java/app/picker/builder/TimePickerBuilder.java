/*
 * Fluent builder that gathers time-picker settings into one PickerOptions created with mode 2 and
 * turns it into a TimePickerView in build. Every setter only stores its arguments in config and
 * returns the builder. Several setters share a field, so the last of them called wins. The service
 * listener given to the constructor and the OnTimeSelectListener set later are kept in separate
 * fields.
 */
package app.picker.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.android.commonui.weidget.picker.base.wheelview.view.WheelView;
import com.obrorio.android.common.service.area_time.TimePickerService;

import app.picker.config.PickerOptions;
import app.picker.listener.DataAdapter;
import app.picker.listener.OnTimeSelectListener;
import app.picker.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public PickerOptions config;

    public TimePickerBuilder(Context context, TimePickerService.OnTimeSelectedListener listener) {
        // 2: 时间选择器
        config = new PickerOptions(2);
        config.context = context;
        // Kept in timeSelectedListener, a different field from the one setTimeSelectListener
        // fills.
        config.timeSelectedListener = listener;
    }

    public TimePickerBuilder setOnClickListener(View.OnClickListener listener) {
        config.onClickListener = listener;
        return this;
    }

    public TimePickerBuilder setCancelText(String textCancel) {
        config.cancelText = textCancel;
        return this;
    }

    /**
     * A single flag; this builder has no per-wheel cyclic flags.
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        config.bgColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(@ColorInt int textColorCenter) {
        config.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * The type is stored as a plain int with no range check.
     */
    public TimePickerBuilder setType(int type) {
        config.timeType = type;
        return this;
    }

    /**
     * Writes textColorCenterOut, like setTextColorCenterOut. After setTextColorOut(a) and then
     * setTextColorCenterOut(b), b is kept.
     */
    public TimePickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        config.textColorCenterOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int x) {
        config.textXOffset = x;
        return this;
    }

    public TimePickerBuilder setItemsVisibleCount(int count) {
        config.itemsVisibleCount = count;
        return this;
    }

    /**
     * setCenterTextColorOverride writes this same dividerColor field.
     */
    public TimePickerBuilder setDividerColor(@ColorInt int color) {
        config.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenterOut(@ColorInt int textColorCenter) {
        config.textColorCenterOut = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextPaddingX(int paddingDip) {
        config.textPaddingX = paddingDip;
        return this;
    }

    public TimePickerBuilder setLineSpacing(int spacingMultiplier) {
        config.lineSpacing = spacingMultiplier;
        return this;
    }

    /**
     * Stores the value in dividerPadding rather than in a height field.
     */
    public TimePickerBuilder setDividerHeight(int height) {
        config.dividerPadding = height;
        return this;
    }

    /**
     * Set which wheel can show
     */
    public TimePickerBuilder setTypeFlags(boolean[] type) {
        // Keeps the array reference itself, so later changes to the caller's array also change
        // config.
        config.typeFlags = type;
        return this;
    }

    /**
     * Stores the size in itemsPadding.
     */
    public TimePickerBuilder setLabelSize(int size) {
        config.itemsPadding = size;
        return this;
    }

    public TimePickerBuilder setSubmitText(String textSubmit) {
        config.submitText = textSubmit;
        return this;
    }

    /**
     * Writes timeCenterLabel, while setDividerVisible writes centerLabel; the two flags are
     * independent.
     */
    public TimePickerBuilder setCenterLabel(boolean center) {
        config.timeCenterLabel = center;
        return this;
    }

    public TimePickerBuilder setDividerVisible(boolean center) {
        // Stores the flag in centerLabel.
        config.centerLabel = center;
        return this;
    }

    public TimePickerBuilder setTitleText(String textContentTitle) {
        config.titleText = textContentTitle;
        return this;
    }

    public TimePickerBuilder setLunarMode(boolean isLunarCalendar) {
        config.lunarCalendar = isLunarCalendar;
        return this;
    }

    /**
     * Writes labelColor.
     */
    public TimePickerBuilder setLabelColor(int textColorOut) {
        config.labelColor = textColorOut;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup view) {
        config.decorView = view;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        // Keeps the Calendar object itself, so later changes to it are visible through config.
        config.date = date;
        return this;
    }

    public TimePickerBuilder setDataAdapter(int level, DataAdapter dataAdapter) {
        config.dataLevel = level;
        config.dataAdapter = dataAdapter;
        return this;
    }

    /**
     * Both ends are stored as given; nothing here checks that startDate comes before endDate.
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setItemSpacing(float spacing) {
        config.itemSpacing = spacing;
        return this;
    }

    public TimePickerBuilder setWheelStyle(WheelView.WheelStyle wheelStyle) {
        config.wheelStyle = wheelStyle;
        return this;
    }
    /**
     * @deprecated use setDividerColor instead
     */
    @Deprecated
    public TimePickerBuilder setCenterTextColorOverride(int textColorCenter) {
        config.dividerColor = textColorCenter;
        return this;
    }

    /**
     * Six labels in the fixed order year, month, day, hour, minute, second; each call replaces all
     * six.
     */
    public TimePickerBuilder setLabels(String yearLabel, String monthLabel, String dayLabel,
                                       String hourLabel, String minuteLabel, String secondLabel) {
        config.yearLabel = yearLabel;
        config.monthLabel = monthLabel;
        config.dayLabel = dayLabel;
        config.hourLabel = hourLabel;
        config.minuteLabel = minuteLabel;
        config.secondLabel = secondLabel;
        return this;
    }

    /**
     * Same order as setLabels, and all six offsets are replaced together.
     */
    public TimePickerBuilder setTextOffsets(int    yearOffset, int monthOffset, int dayOffset, int hourOffset, int minuteOffset, int secondOffset) {
        config.yearOffset = yearOffset;
        config.monthOffset = monthOffset;
        config.dayOffset = dayOffset;
        config.hourOffset = hourOffset;
        config.minuteOffset = minuteOffset;
        config.secondOffset = secondOffset;
        return this;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }

    /**
     * Stored in timeSelectListener, separate from the constructor's timeSelectedListener, so both
     * can be set at once.
     */
    public TimePickerBuilder setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        config.timeSelectListener = timeSelectListener;
        return this;
    }
    /**
     * create a new TimePickerView
     *
     * @return new TimePickerView instance
     */
    public TimePickerView build() {
        // Each call constructs a new TimePickerView from config.
        return new TimePickerView(config);
    }
}
