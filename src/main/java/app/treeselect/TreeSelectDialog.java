/*
 * Shows a bottom dialog for choosing a path through nested levels. A row of tab labels sits on
 * top, and under it one screen-wide list per level is laid side by side in a horizontal scroll
 * view. setTabCount and setData are meant to be called before binding, so that onBindView can
 * build tabCount tabs and fill the first one. Tapping an item writes its text to that tab's label
 * and hands the matching extras entry to the listener. The caller then supplies the next level
 * through fillNextTab. Label visibility is the only record of which levels are filled.
 */
package app.treeselect;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppResources;

import com.obrorio.android.core.util.ScreenUtils;
import app.ui.dialog.DialogViewHolder;
import app.ui.recycler.EmptyQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class TreeSelectDialog extends BaseDialog {

    /**
     * It must be set before any item is tapped, because onItemClick calls it without a check.
     */
    public Listener listener;
    /**
     * Indexed in parallel with extras: the extras entry at an item's position is what the listener
     * receives.
     */
    public List<OptionItem> items;
    public List<Object> extras;

    public String title = null;


    /**
     * Zero builds no tabs at all.
     */
    public int tabCount = 0;

    public List<TopTab> tabs = new ArrayList<>();

    /**
     * The tab whose label is selected and whose column is scrolled into view.
     */
    public TopTab selectedTab = null;

    public HorizontalScrollView topScroll;
    public HorizontalScrollView locationScroll;
    public FrameLayout frameLayout;
    /**
     * Set to the screen width in onBindView; column i starts at i * itemWidth.
     */
    public int itemWidth;


    public void setTabCount(int count) {
        this.tabCount = count;
    }

    public class TopTab {
        public TextView label;
        public List<OptionItem> items;
        public BaseQuickAdapter adapter;

        public List<Object> extras;

        public RecyclerView recycler;
    }

    /**
     * Called with -1, it resets every tab, including the first.
     */
    private void resetTabsAfter(int tabIndex) {
        for (int i = tabIndex + 1; i < tabs.size(); i++) {
            tabs.get(i).label.setText("请选择");
            tabs.get(i).label.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With a 1080-pixel screen, tab 2 scrolls to x = 2160.
     */
    private void scrollToTab(int tabIndex) {
        locationScroll.smoothScrollTo(tabIndex * itemWidth, 0);
    }


    private void onToggle(boolean isUp) {
    }

    public void setData(List<OptionItem> items, List<Object> extras) {
        this.items = items;
        this.extras = extras;
        // locationScroll is only assigned in onBindView, so before binding this just stores the
        // data for the first tab.
        if (locationScroll != null) {
            resetTabsAfter(-1);
            selectedTab.label.setSelected(false);
            selectedTab = tabs.get(0);
            tabs.get(0).label.setVisibility(View.VISIBLE);
            tabs.get(0).label.setSelected(true);
            scrollToTab(0);
        }
    }
    public void setDialogTitle(String title) {
        this.title = title;
    }


    /**
     * Fills the first tab whose label is INVISIBLE, where i counts the shown tabs before it. If
     * every label is shown, nothing happens.
     */
    public void fillNextTab(List<OptionItem> items, List<Object> extras) {

        int i = 0;
        for (TopTab tab : tabs) {
            if (tab.label.getVisibility() != View.INVISIBLE) {
                i++;
                continue;
            }
            tab.items.clear();
            tab.extras = extras;
            tab.items.addAll(items);
            tab.adapter.notifyDataSetChanged();
            tab.label.setVisibility(View.VISIBLE);
            locationScroll.smoothScrollTo(i * itemWidth, 0);
            tab.label.setSelected(true);
            selectedTab.label.setSelected(false);
            selectedTab = tab;
            // The scroll view's first child is the label row. Summing earlier label widths, for
            // example 200 + 300 = 500, gives the new label's x.
            ViewGroup parent = (ViewGroup) topScroll.getChildAt(0);
            int scrollToX = 0;
            for (int j = 0; j < i; j++) {
                scrollToX += parent.getChildAt(j).getMeasuredWidth();
            }
            // The label row only scrolls once the earlier labels are wider than the screen.
            if (scrollToX > itemWidth) topScroll.smoothScrollTo(scrollToX, 0);
            break;

        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }




    public static TreeSelectDialog create(Context context) {
        return new TreeSelectDialog(context);
    }

    public TreeSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.dialog_ui_bottom_tree_select;
    }

    @Override
    public void onBindView(DialogViewHolder holder, BaseDialog dialog) {
        // Every column's width and scroll offset depend on this value.
        itemWidth = ScreenUtils.getScreenWidth(context);
        TextView titleTv = (TextView) holder.findView(AppResources.id.dialogTitleTv);
        if (title != null) titleTv.setText(title);
        LinearLayout topSelectedLayout = (LinearLayout) holder.findView(AppResources.id.topSelectedLayout);
        LinearLayout recyclerLayout = (LinearLayout) holder.findView(AppResources.id.recyclerLayout);

        topScroll = (HorizontalScrollView) holder.findView(AppResources.id.topScrollView);
        locationScroll = (HorizontalScrollView) holder.findView(AppResources.id.scrollView_location);

        // Swallow touches so the columns can only be scrolled programmatically
        locationScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Tabs are built in index order, so tab i matches child i of both the label row and the
        // column row.
        if (tabCount > 0)
            for (int i = 0; i < tabCount; i++) {
                final TopTab tab = new TopTab();
                List<OptionItem> subItems = new ArrayList<>();
                tab.items = subItems;

                // Inflated without a parent, so layout params are set explicitly below.
                final TextView label = (TextView) getLayoutInflater().inflate(AppResources.layout.view_tree_top_textview, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                label.setLayoutParams(lp);
                topSelectedLayout.addView(label);
                label.setText("请选择");
                // Only the first tab gets data here; items must be set by now, since addAll is
                // called on it.
                if (i == 0) {
                    selectedTab = tab;
                    label.setSelected(true);
                    label.setVisibility(View.VISIBLE);
                    tab.extras = extras;
                    tab.items.addAll(items);
                } else {
                    label.setVisibility(View.INVISIBLE);
                }

                final int finalInt = i;
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected tab does nothing.
                        if (v == selectedTab.label) return;

                        label.setSelected(true);
                        selectedTab.label.setSelected(false);
                        // Switching tabs changes only the selection and the scroll; no list data
                        // is touched.
                        selectedTab = tabs.get(finalInt);

                        scrollToTab(finalInt);

                    }
                });

                RecyclerView recyclerView = new RecyclerView(getContext());
                // Each column is exactly one screen wide, which keeps the scroll offsets at
                // multiples of itemWidth.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                recyclerView.setLayoutParams(lp2);
                recyclerLayout.addView(recyclerView);
                tab.label = label;
                tab.recycler = recyclerView;
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                BaseQuickAdapter adapter = new TextItemAdapter();
                adapter.setNewData(subItems);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        OptionItem subItem = tabs.get(finalInt).items.get(position);
                        // Labels are cut to 6 characters, so "abcdefgh" shows as "abcdef".
                        if (subItem.getText().length() > 6) {
                            label.setText(subItem.getText().substring(0, 6));
                        } else {
                            label.setText(subItem.getText());
                        }

                        boolean shouldBreak = false;
                        // A visible next tab means deeper levels came from an earlier choice, so
                        // they are hidden again. On the last tab the index check leaves
                        // shouldBreak false.
                        if (finalInt + 1 <= tabs.size() - 1) {
                            shouldBreak = tabs.get(finalInt + 1).label.getVisibility() == View.VISIBLE;
                        }
                        if (shouldBreak) resetTabsAfter(finalInt);

                        // The listener receives the tab's extras entry, not the OptionItem. That
                        // list came from setData for the first tab or from fillNextTab.
                        listener.onSelect(tabs.get(finalInt).extras.get(position));
                    }
                });
                tab.adapter = adapter;

                tabs.add(tab);

            }


    }

    public interface Listener {
        void onSelect(Object obj);
    }

    /**
     * Binds each OptionItem's text into the row's text view.
     */
    public class TextItemAdapter extends EmptyQuickAdapter<OptionItem> {
        public TextItemAdapter() {
            super(AppResources.layout.ui_item_text_view);
        }

        @Override
        public void convertItem(BaseViewHolder helper, OptionItem item) {
            helper.setText(AppResources.id.tv_keyword, item.getText());
        }
    }
}
