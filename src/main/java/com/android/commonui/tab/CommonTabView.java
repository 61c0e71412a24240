/*
 * Tab strip that wraps a MagicIndicator and drives it from a ViewPager. Colors, text sizes and the
 * scroll flag are read from XML attributes when the view is constructed, and the inner adapter
 * builds one ColorTransitionWithTextSizePagerTitleView per pager page, plus one line indicator,
 * from those fields. setupWithViewPager must be called once, after magicIndicator has been found
 * and, for live updates, after the pager has its adapter; it then creates the navigator and binds
 * scrolling between the pager and the indicator.
 */
package com.android.commonui.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import com.obrorio.android.core.arch.CommonBaseView;

import app.ui.resources.R;
import com.obrorio.android.core.app.toast.ToastUtil;
import ui.text.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 通用tab View(mgagic indicator)
 * 用于处理 ：线性一屏展示，带指示器
 */
public class CommonTabView extends CommonBaseView {

    public int notSelectedColor;
    public int selectedColor;
    public int indicatorColor;
    public boolean canScroll;

    public float notSelectedTextSize;
    public float selectedTextSize;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public View placeholderView;

    public CommonNavigator navigator;
    /**
     * Created along with the view, but it reads the outer fields and viewPager only when the
     * navigator calls it, so setupWithViewPager must have set viewPager first.
     */
    public CommonNavigatorAdapter adapter = new TabNavigatorAdapter();

    public CommonTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public CommonTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    private void initFromAttributes(AttributeSet attrs) {
        initView(attrs);
    }

    @Override
    public void initView(AttributeSet attrs) {
        // Colors fall back to the tab color resources. The text size defaults are the raw value 16
        // in pixels, because getDimension returns pixels and passes the default through unchanged.
        // The TypedArray is recycled before the layout is inflated into this view.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTabView);
        selectedColor = a.getColor(R.styleable.CommonTabView_selectedColor, androidx.core.content.ContextCompat.getColor(getContext(), R.color.tab_selected));
        notSelectedColor = a.getColor(R.styleable.CommonTabView_notSelectedColor, androidx.core.content.ContextCompat.getColor(getContext(), R.color.tab_not_selected));
        indicatorColor = a.getColor(R.styleable.CommonTabView_indicatorColor, androidx.core.content.ContextCompat.getColor(getContext(), R.color.tab_selected));
        selectedTextSize = a.getDimension(R.styleable.CommonTabView_selectedTextSize, 16);
        notSelectedTextSize = a.getDimension(R.styleable.CommonTabView_notSelectedTextSize, 16);
        canScroll = a.getBoolean(R.styleable.CommonTabView_canScroll, false);
        a.recycle();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_tab, this);
    }

    @Override
    public void findViews() {
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        placeholderView = findViewById(R.id.v_placeholder);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Two guards, each of which shows a toast and returns without changing anything: the
        // context must be a FragmentActivity, and a second call is refused once navigator exists.
        if (!(getContext() instanceof FragmentActivity)) {
            ToastUtil.show("Activity必须是FragmentActivity");
            return;
        }
        if (navigator != null) {
            ToastUtil.show("commonNavigator只能初始化一次");
            return;
        }
        this.viewPager = viewPager;

        // The observer is registered only if the pager already has an adapter; an adapter set
        // later is not observed here. On a data change it refreshes the navigator adapter so the
        // titles are rebuilt.
        if (viewPager.getAdapter() != null){
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    super.onInvalidated();
                }
            });
        }
        navigator = new CommonNavigator(getContext());
        // When canScroll is false, adjust mode is on and the titles share the strip's width; when
        // it is true, the strip can scroll.
        navigator.setAdjustMode(!canScroll);
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void updatePlaceholder(int position) {
        // Shows or hides the placeholder by page count: 3 or more pages make it GONE, while 0 to 2
        // keep it INVISIBLE so it still takes up space. The navigator adapter is then told its
        // data is invalid.
        androidx.viewpager.widget.PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        if (pagerAdapter.getCount() > 2) {
            placeholderView.setVisibility(View.GONE);
        } else {
            placeholderView.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetInvalidated();
    }

    public class TabNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // The page count follows the pager's adapter, and is 0 when the pager has none.
            return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ColorTransitionWithTextSizePagerTitleView colorTransitionPagerTitleView = new ColorTransitionWithTextSizePagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(notSelectedColor);
            colorTransitionPagerTitleView.setSelectedColor(selectedColor);
            // A pager without an adapter gives an empty title, and clicking a title moves the
            // pager to that title's index.
            colorTransitionPagerTitleView.setText(viewPager.getAdapter() == null ? "" : viewPager.getAdapter().getPageTitle(index));
            colorTransitionPagerTitleView.setSelectedTextSize(selectedTextSize);
            colorTransitionPagerTitleView.setNotSelectedTextSize(notSelectedTextSize);
            colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // The line is sized to the title content, with a 10 dp horizontal offset and a 4 dp
            // height, both converted to pixels for the current density.
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            indicator.setXOffset(DensityUtils.dp2px(context, 10));
            indicator.setLineHeight(DensityUtils.dp2px(context, 4));
            indicator.setColors(indicatorColor);
            return indicator;
        }
    }
}
