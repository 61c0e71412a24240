package calendar.view.adapter.holder;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of the month grid made by the DayViewFactory: one square text. */
public class DayViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public DayViewHolder(TextView text) {
        super(text);
        this.text = text;
    }
}
