package com.android.commonui.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import b.b.i0;

import com.obrorio.android.core.arch.CommonBaseView;

import app.ui.resources.R;
import com.obrorio.android.core.app.toast.ToastUtil;
import ui.text.DensityUtils;

import j.b.a.a.h.c.a.a_2;
import j.b.a.a.h.c.a.d_2;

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
    public a_2 adapter = new TabNavigatorAdapter();

    public CommonTabView(Context context, @i0 AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public CommonTabView(Context context, @i0 AttributeSet attrs, int defStyleAttr) {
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
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTabView);
        selectedColor = a.getColor(R.styleable.CommonTabView_selectedColor, b.j.e.c_2.a(getContext(), R.color.tab_selected));
        notSelectedColor = a.getColor(R.styleable.CommonTabView_notSelectedColor, b.j.e.c_2.a(getContext(), R.color.tab_not_selected));
        indicatorColor = a.getColor(R.styleable.CommonTabView_indicatorColor, b.j.e.c_2.a(getContext(), R.color.tab_selected));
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
        if (!(getContext() instanceof FragmentActivity)) {
            ToastUtil.show("Activity必须是FragmentActivity");
            return;
        }
        if (navigator != null) {
            ToastUtil.show("commonNavigator只能初始化一次");
            return;
        }
        this.viewPager = viewPager;

        if (viewPager.getAdapter() != null){
            viewPager.getAdapter().a(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    adapter.b();
                }

                @Override
                public void onInvalidated() {
                    super.onInvalidated();
                }
            });
        }
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(!canScroll);
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void updatePlaceholder(int position) {
        b.g0.b.a_2 pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        if (pagerAdapter.a() > 2) {
            placeholderView.setVisibility(View.GONE);
        } else {
            placeholderView.setVisibility(View.INVISIBLE);
        }
        adapter.c();
    }

    public class TabNavigatorAdapter extends a_2 {

        @Override
        public int a() {
            return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().a();
        }

        @Override
        public d_2 a(Context context, int index) {
            ColorTransitionWithTextSizePagerTitleView colorTransitionPagerTitleView = new ColorTransitionWithTextSizePagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(notSelectedColor);
            colorTransitionPagerTitleView.setSelectedColor(selectedColor);
            colorTransitionPagerTitleView.setText(viewPager.getAdapter() == null ? "" : viewPager.getAdapter().a(index));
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
        public j.b.a.a.h.c.a.c_2 a(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            indicator.setXOffset(DensityUtils.dp2px(context, 10));
            indicator.setLineHeight(DensityUtils.dp2px(context, 4));
            indicator.setColors(indicatorColor);
            return indicator;
        }
    }
}
