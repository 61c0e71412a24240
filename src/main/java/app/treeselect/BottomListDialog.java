/*
 * List dialog whose chained setters store styling options that are read only when the view is
 * bound. onBindView builds a RecyclerView with KeywordAdapter and wires the close button. It
 * applies the title, the background and an optional divider. A row tap reports its position to the
 * listener and dismisses the dialog. Per-row colour, size and background settings override the
 * shared defaults by adapter position, and the last row gets its own divider height and optional
 * bold text.
 */
package app.treeselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.DividerItemDecoration;
import app.ui.recycler.EmptyQuickAdapter;
import ui.text.DensityUtils;
import ui.dialog.BaseDialog;
import app.ui.dialog.DialogViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltefen.jalratec.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomListDialog extends BaseDialog {

    public List<String>              items;
    public OnItemSelectedListener    listener;
    /**
     * When true, the title bar and its separator line are hidden; a set title is still written to
     * the text view.
     */
    public boolean                   hideTitle = false;
    public int                       textColor = Color.parseColor("#333333");
    public int                       textSize = 14;
    /**
     * Row height in dp; 0 or less keeps the row layout's own height.
     */
    public int                       itemHeight = 0;
    public String                    title;
    /**
     * Height in dp of the line shown under the last row; 0 or less leaves that line hidden.
     */
    public int                       lastItemHeight;
    public boolean                   showDivider;
    @DrawableRes
    public int                       backgroundResId = R.drawable.ui_shape_white_top_round_bg;
    public int                       dividerColor = Color.parseColor("#e5e5e5");
    /**
     * Per-position overrides keyed by adapter position; positions with no entry use textColor and
     * textSize.
     */
    public Map<Integer,Integer>      itemTextColors = new HashMap<>();
    public Map<Integer,Integer>      itemTextSizes = new HashMap<>();
    /**
     * Background resources by position; rows past the end of this list keep their current
     * background.
     */
    public List<Integer>             itemBackgrounds;
    /**
     * Applied to each row's text view as its text gravity.
     */
    public int                       gravity = Gravity.CENTER_VERTICAL;
    public boolean boldLastItem;


    /**
     * 设置背景ResId
     * @param backgroundResId
     */
    public BottomListDialog setBackgroundResId(int backgroundResId){
        this.backgroundResId = backgroundResId;
        return this;
    }

    /**
     * 设置分割线颜色
     * @param color
     */
    public BottomListDialog setDividerColor(int color){
        this.dividerColor = color;
        return this;
    }
    /**
     * 设置item高度，单位dp
     * @param itemHeight
     */
    public BottomListDialog setItemHeight(int itemHeight){
        this.itemHeight = itemHeight;
        return this;
    }

    /**
     * 设置文字颜色
     * @param textColor
     */
    public BottomListDialog setTextColor(int textColor){
        this.textColor = textColor;
        return this;
    }

    /**
     *
     * @param gravity Gravity.LEFT Gravity.CENTER Gravity.RIGHT 等
     */
    public BottomListDialog setGravity(int gravity){
        this.gravity = gravity;
        return this;
    }

    /**
     * 设置文字大小
     * @param textSize
     */
    public BottomListDialog setTextSize(int textSize){
        this.textSize = textSize;
        return this;
    }
    /**
     * 设置标题
     * @param title
     */
    public BottomListDialog setTitle(String title){
        this.title = title;
        return this;
    }

    /**
     * 设置item text size
     */
    public BottomListDialog setItemTextSize(int itemPos, int textSize){
        // Setting a position again replaces its earlier size; the last call wins.
        if(itemTextSizes.containsKey(itemPos)){
            itemTextSizes.remove(itemPos);
        }
        itemTextSizes.put(itemPos,textSize);
        return this;
    }

    /**
     *  设置最后一行下方分割线的高度
     * @param height border height, unit dp
     * @param showDivider show split line
     */
    public BottomListDialog setLastItem(int height, boolean showDivider){
        // One call sets both the last-row line height and whether a divider decoration is added
        // between rows.
        this.lastItemHeight = height;
        this.showDivider = showDivider;
        return this;
    }

    public BottomListDialog setBoldLastItem(boolean boldLastItem) {
        this.boldLastItem = boldLastItem;
        return this;
    }

    public BottomListDialog setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
        return this;
    }

    /**
     * 设置item text color
     */
    public BottomListDialog setItemTextColor(int itemPos,int color){
        // Repeated calls for one position keep only the latest colour.
        if(itemTextColors.containsKey(itemPos)){
            itemTextColors.remove(itemPos);
        }
        itemTextColors.put(itemPos, color);
        return this;
    }

    /**
     * 设置背景
     * @param itemBackgrounds
     */
    public BottomListDialog setItemBackgrounds(List<Integer> itemBackgrounds){
        this.itemBackgrounds = itemBackgrounds;
        return this;
    }

    public BottomListDialog(@NonNull Context context, List<String> items, OnItemSelectedListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_bottom_dialog_common_list;
    }

    @Override
    public void onBindView(DialogViewHolder holder, final BaseDialog dialog) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Must be created in onBindView, because convertItem reads the dialog's fields at bind
        // time; later setter calls affect only rows bound afterwards.
        final BaseQuickAdapter adapter = new KeywordAdapter();
        recyclerView.setAdapter(adapter);

        // With no title set, the layout's own title text stays.
        if(this.title != null){
            holder.setText(R.id.dialogTitleTv, title);
        }
        // The listener gets the adapter position, an index into items, before the dialog is
        // dismissed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemSelected(position);
                dismiss();
            }
        });

        // Closing through this button dismisses without calling the listener.
        holder.findView(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setNewData(items);

        // Hides both the title layout and the line beneath it.
        if(hideTitle){
            holder.findView(R.id.titleLayout).setVisibility(View.GONE);
            holder.findView(R.id.lineView).setVisibility(View.GONE);
        }
        holder.getRootView().setBackgroundResource(backgroundResId);

        // The divider drawable is tinted with dividerColor before it is wrapped in a decoration.
        if(showDivider) {
            GradientDrawable drawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.divider_horizontal_line);
            drawable.setColor(dividerColor);
            recyclerView.addItemDecoration(new DividerItemDecoration(drawable));
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public class KeywordAdapter extends EmptyQuickAdapter<String> {
        public KeywordAdapter() {
            super(R.layout.ui_item_text_view_with_line);
        }

        /**
         * Rows are recycled, so every style is set on each bind, with a branch for both the
         * override and the default case.
         */
        @Override
        public void convertItem(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_keyword, item);
            // Lookups use the live adapter position, so overrides follow position, not the item
            // string.
            Integer color = itemTextColors.get(holder.getAdapterPosition());
            Integer textSize = itemTextSizes.get(holder.getAdapterPosition());
            TextView textView = (TextView) holder.getView(R.id.tv_keyword);

            View lineView = holder.getView(R.id.lineView);
            if(color != null){
                holder.setTextColor(R.id.tv_keyword,color);
            } else {
                holder.setTextColor(R.id.tv_keyword,textColor);
            }
            // The number goes to TextView.setTextSize, which reads it as sp.
            if(textSize != null){
                textView.setTextSize(textSize);
            } else {
                textView.setTextSize(BottomListDialog.this.textSize);
            }
            textView.setGravity(gravity);
            // Converts dp to pixels; for example 48 dp becomes 144 px at density 3.
            if(itemHeight > 0) {
                textView.getLayoutParams().height = DensityUtils.dp2px(BottomListDialog.this.getContext(), itemHeight);
            }

            // Resets the line and the typeface first, so a recycled former last row does not keep
            // the last-row style.
            lineView.setVisibility(View.GONE);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Only the final position gets the line under it and bold text; both are optional.
            if(holder.getAdapterPosition() == getItemCount() -1){
                if(lastItemHeight > 0) {
                    int height = DensityUtils.dp2px(BottomListDialog.this.getContext(), lastItemHeight);
                    lineView.setVisibility(View.VISIBLE);
                    lineView.setBackgroundColor(dividerColor);
                    lineView.getLayoutParams().height = height;
                    lineView.requestLayout();
                }
                if(boldLastItem){
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            // Skipped for positions beyond the list's size.
            if(itemBackgrounds != null){
                if(itemBackgrounds.size() > holder.getAdapterPosition()){
                    textView.setBackgroundResource(itemBackgrounds.get(holder.getAdapterPosition()));
                }
            }
        }
    }
}
