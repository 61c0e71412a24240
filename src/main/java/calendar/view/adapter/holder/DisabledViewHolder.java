package calendar.view.adapter.holder;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of the month grid made by the DisabledViewFactory: one square text. */
public class DisabledViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public DisabledViewHolder(TextView text) {
        super(text);
        this.text = text;
    }
}
