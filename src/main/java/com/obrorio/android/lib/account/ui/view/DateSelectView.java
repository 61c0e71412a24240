/*
 * Builds its row entirely in code: two weighted date fields with a "至" label between them, then a
 * search button. Each field holds only the text its date picker last wrote, and search reads both
 * texts at click time. The listener is optional.
 */
package com.obrorio.android.lib.account.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date range row for the account log pages: start date, end date (each picked with a date
 * dialog, "yyyy-MM-dd") and a search button that hands both to the OnSearchListener. An unpicked
 * date is passed as "", which the queries read as no bound.
 */
public class DateSelectView extends LinearLayout {

    public interface OnSearchListener {
        void onSearch(String start, String end);
    }

    public final TextView startView;
    public final TextView endView;
    public final TextView searchView;
    private OnSearchListener listener;

    public DateSelectView(Context context) {
        this(context, null);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Converts 10dp to pixels; at density 2 this is 20 px. The search button uses half of it
        // vertically.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        startView = dateView(context, "开始日期");
        TextView to = new TextView(context);
        to.setText(" 至 ");
        endView = dateView(context, "结束日期");
        searchView = new TextView(context);
        searchView.setText("搜索");
        searchView.setTextColor(Color.WHITE);
        searchView.setBackgroundColor(Color.rgb(0xF5, 0x3B, 0x3B));
        searchView.setPadding(pad, pad / 2, pad, pad / 2);
        // With no listener set, a search click does nothing.
        searchView.setOnClickListener(v -> {
            if (listener != null) listener.onSearch(date(startView), date(endView));
        });
        // Width 0 with weight 1 makes the two date fields split the leftover width equally after
        // the label and button.
        addView(startView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(to);
        addView(endView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(searchView);
    }

    private TextView dateView(Context context, String hint) {
        TextView view = new TextView(context);
        view.setHint(hint);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            // The picker always opens on today's date, not on the field's current value.
            // DatePickerDialog months are zero-based, hence month + 1, so month index 2 is written
            // as "03". Locale.CHINA keeps ASCII digits.
            new DatePickerDialog(context, (picker, year, month, day) ->
                    view.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
        });
        return view;
    }

    private static String date(TextView view) {
        return view.getText().toString();
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }
}
