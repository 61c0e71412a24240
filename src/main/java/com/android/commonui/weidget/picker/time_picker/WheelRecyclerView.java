/*
 * Turns a vertical RecyclerView into a selection wheel for a list of strings. The adapter pads the
 * data with visibleRows blank rows at each end, so the data index of the middle row equals the
 * adapter position of the top row, and selectedPosition holds that number. onMeasure fixes the
 * height to 2 * visibleRows + 1 rows, and WheelDecoration draws dividers and fading covers around
 * the middle row. SnapScrollListener aligns the wheel to a whole row once scrolling stops and
 * reports the chosen item.
 */
package com.android.commonui.weidget.picker.time_picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import com.android.commonui.R;

import java.util.ArrayList;
import java.util.List;

public class WheelRecyclerView extends RecyclerView {
    /**
     * Row height in pixels from the system density, e.g. 50dp at density 3 is 150px; measuring,
     * row layout and snapping all rely on it.
     */
    public int itemHeight = dp2px(50);//每行高度
    public int visibleRows = 2;//默认的上下各显示2行 五行
    /**
     * Index into items of the middle row; written by setSelect and by the snap listener.
     */
    public int selectedPosition;//记录中间项的位置
    public WheelAdapter adapter;
    public float itemWidth;//原始数据的宽度
    public LinearLayoutManager layoutManager;

    /**
     * Holds a copy of the list given to setData, which the adapter reads directly.
     */
    public List<String> items = new ArrayList<>();
    public OnSelectListener selectListener;

    public int getSelected() {
        return selectedPosition;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public WheelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        addItemDecoration(new WheelDecoration());
        adapter = new WheelAdapter();
        setAdapter(adapter);

        //滚动停止时自动对齐选中项
        this.addOnScrollListener(new SnapScrollListener());
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        //高度属于特别屏幕,提前把高度计算出来，防止上下留空。
        heightSpec = itemHeight * (visibleRows * 2 + 1);
        //这个是测量出来的滚轮宽度，其实就是原始布局的宽度。
        itemWidth = MeasureSpec.getSize(widthSpec);
        // The incoming height spec is ignored, so with the defaults the view is 50dp * 5 = 250dp
        // tall and exactly the visible rows fit.
        setMeasuredDimension((int) itemWidth, heightSpec);
    }

    /**
     * 设置滚轮数据
     */
    public void setData(List<String> data) {
        if (data == null) {
            return;
        }
        items.clear();
        items.addAll(data);

        adapter.notifyDataSetChanged();

        //设置默认选中第一个
        setSelect(0);
        //保持位移归0
        scrollTo(0, 0);
    }

    /**
     * 设置默认选择项
     */
    public void setSelect(final int index) {
        selectedPosition = index;//记录选择项

        // Offset 0 puts adapter position index at the top. With two padding rows, index 3 shows
        // adapter rows 3 to 7, and the middle one, row 5, holds data item 3.
        layoutManager.scrollToPositionWithOffset(index, 0);//把所选项滚到最上面
    }

    public class WheelDecoration extends ItemDecoration {
        // 画两条线
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            // itemWidth is the measured width, so the lines and covers span the whole view.
            float sX = getMeasuredWidth() / 2 - itemWidth / 2;
            float sY = itemHeight * visibleRows;
            float eX = getMeasuredWidth() / 2 + itemWidth / 2;
            float eY = itemHeight * (visibleRows + 1);

            dividerPaint = new Paint();
            dividerPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextG2));
            c.drawLine(sX, sY, eX, sY, dividerPaint);
            c.drawLine(sX, eY, eX, eY, dividerPaint);

            /*
             * 遮盖的渐变画笔
             */
            //上半部分分割遮盖
            Paint topPaint = new Paint();
            // The top cover fades from translucent grey at y = 0 to clear at the upper divider;
            // the bottom one mirrors it below the lower divider.
            topPaint.setShader(new LinearGradient(0, 0, 0, itemHeight * visibleRows, 0xdfe5e5e5, 0x00000000, Shader.TileMode.CLAMP));
            c.drawRect(sX, sY - itemHeight * visibleRows, eX, sY, topPaint);

            //下半部分分割遮盖
            Paint bottomPaint = new Paint();
            bottomPaint.setShader(new LinearGradient(0, eY, 0, eY + itemHeight * visibleRows, 0x00000000, 0xdfe5e5e5, Shader.TileMode.CLAMP));
            c.drawRect(sX, eY, eX, eY + itemHeight * visibleRows, bottomPaint);
        }
    }

    public class WheelAdapter extends Adapter<WheelAdapter.ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.widget_item_wheel, parent, false));
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Rows are forced to itemHeight so that the fixed view height and the snap arithmetic
            // match the laid-out rows.
            params.height = itemHeight;
            return holder;
        }

        /**
         * 这里要注意，一般由于滚轮数量是有限的，需要实现动态补位，把补位效果付给占位的子项
         * visibleRows  上下空出来显示几个
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            //给占位项设置空文本
            if (position < visibleRows || position > (items.size() + visibleRows - 1)) {
                // With 3 items and 2 padding rows, positions 0, 1, 5 and 6 are blank, and
                // positions 2 to 4 show items 0 to 2.
                holder.textView.setText("");
                return;
            }

            holder.textView.setText(items.get(position - visibleRows));
        }

        @Override
        public int getItemCount() {
            // An empty list yields no rows at all, padding rows included.
            return items.size() == 0 ? 0 : (visibleRows * 2 + items.size());
        }

        public class ItemViewHolder extends ViewHolder {
            public TextView textView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_name);
            }
        }
    }


    public Paint dividerPaint;

    /**
     * 自动捕捉选项
     */
    public class SnapScrollListener extends OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        /**
         * 手指放开时进入惯性滑动，需要继续获取顶部项目，计算项目顶部位置，进行自动调整。
         * 顶部实际上是中间项目隐藏的那一部分（中间项先往上滚了）
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //只有当layoutManager不滚动的时候再开执行
            if (newState != SCROLL_STATE_IDLE)
                return;
            // The first visible row is the one partly scrolled off the top; its hit rect top is
            // zero or negative.
            int index = layoutManager.findFirstVisibleItemPosition();
            if (index == RecyclerView.NO_POSITION)
                return;

            Rect rect = new Rect();
            layoutManager.findViewByPosition(index).getHitRect(rect);

            //滚过了半格就切换到下一项，否则停在当前项
            if (Math.abs(rect.top) > itemHeight / 2) {
                // A row more than half hidden snaps forward by its visible bottom; otherwise the
                // wheel scrolls back by its top. With 150px rows and top = -90, 90 > 75, so the
                // wheel scrolls 60px and selects index + 1.
                smoothScrollBy(0, rect.bottom);
                selectedPosition = index + 1;
            } else {
                smoothScrollBy(0, rect.top);
                selectedPosition = index;
            }

            //滚动停止后，满足条件回调监听
            if (selectListener != null) {
                // The settling smooth scroll ends in another idle state, so this can run and
                // report again.
                selectListener.onItemSelected(selectedPosition, items.get(selectedPosition));
            }
        }
    }

    public interface OnSelectListener {
        void onItemSelected(int position, String selectedItem);
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
