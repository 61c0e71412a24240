package calendar.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.weidget.cosmocalendar.MonthView;

/** A row of the calendar's list: a month's title over its grid. */
public class WeekViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final MonthView monthView;

    public WeekViewHolder(View itemView, TextView title, MonthView monthView) {
        super(itemView);
        this.title = title;
        this.monthView = monthView;
    }
}
