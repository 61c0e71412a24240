/*
 * Builds a button bar and a row of wheels directly in the content container. Each enabled wheel's
 * value is set to an index into its range. getTime turns those indexes back into Calendar fields,
 * and the submit button passes the result to the options' listeners before dismissing. Wheels that
 * are switched off stay null in the array and are skipped.
 */
package app.picker.view;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.commonui.weidget.picker.base.wheelview.view.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import app.picker.adapter.RangeWheelAdapter;
import app.picker.config.PickerOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date/time picker: one wheel for each of year, month, day, hour, minute and second that
 * PickerOptions.typeFlags turns on, within the options' date range, with cancel and submit.
 */
public class TimePickerView extends BasePickerView {
    /**
     * For each index i, FIELDS[i], ranges[i], typeFlags[i] and wheels[i] all refer to the same
     * unit.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    public final PickerOptions options;
    public final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options.context, options.decorView);
        this.options = options;
        contentContainer.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(options.cancelText);
        cancel.setOnClickListener(v -> {
            if (options.onClickListener != null) options.onClickListener.onClick(v);
            dismiss();
        });
        Button submit = new Button(context);
        submit.setText(options.submitText);
        submit.setOnClickListener(v -> {
            Calendar picked = getTime();
            if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(picked.getTime(), v);
            if (options.timeSelectedListener != null) {
                options.timeSelectedListener.onTimeSelected(
                        new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(picked.getTime()));
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(submit);
        contentContainer.addView(bar);
        LinearLayout row = new LinearLayout(context);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        // Only the year range comes from the options; the other ranges are fixed, so the day wheel
        // always offers 1 to 31.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!options.typeFlags[i]) continue;
            wheels[i] = new WheelView(context);
            wheels[i].setAdapter(new RangeWheelAdapter(ranges[i][0], ranges[i][1]));
            wheels[i].setWrapSelectorWheel(options.cyclic);
            // Calendar.MONTH counts from 0, so one is added here for the 1–12 wheel, and getTime
            // subtracts it again.
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            // The wheel value is the offset from the range start, clamped into the range. For
            // example, year 2024 with a start of 1900 gives 124, and a year before the start gives
            // 0.
            wheels[i].setValue(Math.max(0, Math.min(value - ranges[i][0], ranges[i][1] - ranges[i][0])));
            // Zero width with weight 1 shares the row equally among the wheels that are shown.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(row);
    }

    /** The time the wheels show; a day past the month's end rolls into the next month. */
    public Calendar getTime() {
        Calendar time = Calendar.getInstance();
        // Because of clear(), fields of disabled wheels keep the calendar's cleared defaults
        // rather than the current time.
        time.clear();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int value = (int) wheels[i].getAdapter().getItem(wheels[i].getValue());
            time.set(FIELDS[i], i == 1 ? value - 1 : value);
        }
        return time;
    }

    /** Shown in the decor view rather than a dialog, so there is none. */
    public Dialog getDialog() {
        return null;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public void show() {
        show(true);
    }
}
