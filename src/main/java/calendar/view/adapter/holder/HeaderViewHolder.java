package calendar.view.adapter.holder;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of the month grid made by the HeaderViewFactory: one square text. */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public HeaderViewHolder(TextView text) {
        super(text);
        this.text = text;
    }
}
