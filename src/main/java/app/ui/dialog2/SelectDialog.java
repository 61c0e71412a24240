/*
 * Shows a titled single-choice list of strings in a dialog, with a checkbox on each row and 1dp
 * dividers between rows. Callers set the title, items, selected index and listener before the
 * content is bound; the close button cancels the dialog. selectedIndex is the shared state: the
 * checkbox listener updates it and unchecks the other rows, and onBindViewHolder reads it whenever
 * a row is bound. onSelected receives the new index and the previous one, which is -1 if nothing
 * had been chosen.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.zaltefen.jalratec.R;

import app.ui.dialog.DialogViewHolder;
import ui.dialog.BaseDialog;
import ui.dialog.DialogBuilderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表的弹框
 */
public class SelectDialog extends DialogBuilderImpl {

    /**
     * -1 means no choice yet, so no bound row matches it and none starts checked.
     */
    public  int selectedIndex=-1;
    public   Context context;
    public SelectListener listener;
    public RecyclerView recyclerView;
    public List<String> items;
    public Paint dividerPaint;
    public int dividerHeight;
    public String title;

    public interface SelectListener {
        /**
         * @param currentIndex 当前 position
         * @param lastIndex    之前 position
         */
        void onSelected(int currentIndex, int lastIndex);
    }


    public SelectDialog(Context context) {
        super(context);
        this.context = context;
        // Converts 1dp to pixels for the current display and truncates the result. For example,
        // density 2.75 gives 2 pixels.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        dividerPaint = new Paint();
        dividerPaint.setColor(0xffEBEDF0);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
        super.bindContent(holder, dialog);
        TextView tvTitle = holder.findView(R.id.tv_title);
        tvTitle.setText(title);
        recyclerView = holder.findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new SelectAdapter());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The test uses the view's index among the currently attached children, not its
                // adapter position.
                boolean isLast = parent.indexOfChild(view) == parent.getChildCount() - 1;
                outRect.bottom = isLast ? 0 : dividerHeight;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // Paints a strip dividerHeight tall across the full width, just below each
                    // attached child.
                    c.drawRect(0, child.getBottom(), parent.getWidth(), child.getBottom() + dividerHeight, dividerPaint);
                }
            }
        });
        holder.findView(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing uses cancel and does not notify the SelectListener.
                cancel();
            }
        });
    }

    public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectHolder> {

        /**
         * Every holder ever created is kept so the checkbox listener can uncheck the other rows;
         * holders are only added, never removed.
         */
        public List<SelectHolder> holders = new ArrayList<>();

        public class SelectHolder extends RecyclerView.ViewHolder {

            public TextView text;
            public CheckBox checkBox;

            public SelectHolder(@NonNull View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.textView);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            }
        }

        @Override
        public int getItemCount() {
            // A null items list shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final SelectHolder viewHolder, int index) {
            viewHolder.text.setText(items.get(index));
            boolean isSelected = selectedIndex == index;
            // setChecked also fires the listener set in onCreateViewHolder. A row bound as checked
            // already matches selectedIndex, so that listener does not call onSelected.
            viewHolder.checkBox.setChecked(isSelected);
            // Touching a checked box directly does not toggle it, so the choice moves only when
            // another row is picked.
            viewHolder.checkBox.setClickable(!isSelected);
        }

        @NonNull
        @Override
        public SelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_select, parent, false);
            final SelectHolder holder = new SelectHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row is forwarded to the checkbox, whose check-change
                    // listener does the selection work.
                    holder.checkBox.performClick();
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // selectedIndex is updated here, so onBindViewHolder reads the current choice.
                    if (isChecked && holder.getAdapterPosition() != selectedIndex) {
                        // The old index is captured before it is overwritten, so both can be
                        // reported. For example, moving from row 1 to row 3 calls onSelected(3,
                        // 1).
                        int lastPosition = selectedIndex;
                        selectedIndex = holder.getAdapterPosition();
                        holder.checkBox.setClickable(false);
                        // Each setChecked(false) fires that row's listener with isChecked false,
                        // which does nothing there. That box becomes touchable again.
                        for (int i = 0; i < holders.size(); i++) {
                            CheckBox checkBox = holders.get(i).checkBox;
                            if (checkBox != holder.checkBox && checkBox.isChecked()) {
                                checkBox.setClickable(true);
                                checkBox.setChecked(false);
                            }
                        }
                        if (listener != null)
                            listener.onSelected(selectedIndex, lastPosition);
                    }
                }
            });
            holders.add(holder);
            return holder;
        }
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select;
    }


}
