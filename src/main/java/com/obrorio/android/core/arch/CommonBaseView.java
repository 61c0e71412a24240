package com.obrorio.android.core.arch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of composite views: the layout is inflated into rootView when the view is made
 * (initLayout), and once the view is inflated its children are looked up (findViews) and wired
 * (setListeners). A view may instead inflate in its own initView. P is the presenter the view
 * reports to, C the callback type it takes.
 */
public class CommonBaseView<P, C> extends FrameLayout {

    public View rootView;
    public P presenter;

    public CommonBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(attrs);
    }

    public CommonBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(attrs);
    }

    public void initLayout(AttributeSet attrs) {
    }

    public void initView(AttributeSet attrs) {
    }

    public void findViews() {
    }

    public void setListeners() {
    }

    public void onDetach() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        setListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
    }
}
