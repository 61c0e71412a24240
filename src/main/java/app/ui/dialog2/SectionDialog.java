/*
 * Shows home channels as a four-column grid in a dialog and highlights the one at the selected
 * index. Callers set the items, selected index and listener through the chained setters before
 * bindContent runs, because bindContent hands items to a new SectionAdapter. Tapping a cell
 * reports its position to the listener, if one is set, and dismisses the dialog. The close icon
 * dismisses without reporting anything.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.zaltefen.jalratec.R;

import app.home.model.HomeData;
import app.ui.dialog.DialogViewHolder;
import app.ui.recycler.EmptyQuickAdapter;
import ui.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SectionDialog extends BaseDialog {

    public List<HomeData.HomeChannel> items;

    public SectionDialog(@NonNull Context context) {
        super(context);
    }

    public static SectionDialog create(Context context) {
        return new SectionDialog(context);
    }

    public SectionListener listener;

    public interface SectionListener {
        void onSectionSelected(int position);
    }

    public int selectedIndex;
    public ImageView closeIcon;
    public RecyclerView recyclerView;

    /**
     * selectedIndex is compared with each cell's layout position, so it is meant as an index into
     * items. A value outside the list highlights no cell.
     */
    public SectionDialog setItems(List<HomeData.HomeChannel> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        return this;
    }

    public SectionDialog setListener(SectionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
        closeIcon = (ImageView) holder.findView(R.id.iv_close);
        recyclerView = (RecyclerView) holder.findView(R.id.recyclerView);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter adapter = new SectionAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap only dismisses the dialog.
                if (listener != null)
                    listener.onSectionSelected(position);
                dismiss();
            }
        });
        // The data is passed to the adapter here, so items set through setItems after this point
        // reach the grid only if bindContent runs again.
        adapter.setNewData(items);
    }

    public class SectionAdapter extends EmptyQuickAdapter<HomeData.HomeChannel> {
        public int selectedColor = 0xffDD4C36;
        public int normalColor = 0xff5C5C5C;

        public SectionAdapter() {
            super(R.layout.listitem_section);
        }

        @Override
        public void convertItem(BaseViewHolder helper, HomeData.HomeChannel item) {
            // The layout position serves as the item index. For example, with selectedIndex 2 the
            // third cell gets setSelected(true) and the selected color, and every other cell gets
            // the normal color.
            int currentPosition = helper.getLayoutPosition();
            TextView text = (TextView) helper.getView(R.id.tv_name);
            text.setText(item.name);
            text.setSelected(currentPosition == selectedIndex);
            int color = currentPosition == selectedIndex ? selectedColor : normalColor;
            text.setTextColor(color);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_section;
    }
}
