/*
 * ArrayAdapter over an array that shows each item centered, in the text_color_black color, in the
 * platform simple_list_item_1 row.
 */
package app.ui.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.host.res.R;

public class SimpleArrayAdapter<T> extends ArrayAdapter<T> {


    public SimpleArrayAdapter(Context context, T[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused and no parent is given.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, null);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(parent.getResources().getColor(R.color.text_color_black));
        T item = getItem(position);
        // A CharSequence is set directly, so any styling spans survive; other items use toString,
        // and a null item throws NullPointerException.
        if (item instanceof CharSequence) {
            textView.setText(((CharSequence) item));
        } else {
            textView.setText(item.toString());
        }
        return view;
    }
}
