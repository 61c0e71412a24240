/*
 * Shows a page-load failure screen with a back button and a reload button. The layout is inflated
 * into this view, the two buttons are looked up from it, and then their click listeners are
 * attached. Back finishes the hosting Activity, and reload is reported to the presenter through
 * onComplete.
 */
package com.android.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obrorio.android.core.arch.CommonBaseView;

import app.common.ui.R;
import calendar.callback.Callback;
import app.core.base.view.mvp.presenter.ViewPresenter;

/**
 * 类名：WebLoadFailedView
 * 描述：页面加载失败提示View
 *
 */
public class WebLoadFailedView extends CommonBaseView<ViewPresenter, Callback> {

    /**
     * 页面回退按钮
     */
    public ImageView backImage;

    /**
     * 重新加载按钮
     */
    public Button reloadButton;


    public WebLoadFailedView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public WebLoadFailedView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initLayout(AttributeSet attrs) {
        // With this view passed as the root, the inflated children are attached to it and inflate
        // returns this view, so rootView is the widget itself.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_web_load_fail, this);
    }

    @Override
    public void findViews() {
        // rootView must already be set by initLayout, and setListeners depends on both fields
        // found here being non-null.
        backImage = (ImageView) rootView.findViewById(R.id.iv_back);
        reloadButton = (Button) rootView.findViewById(R.id.btn_reload);
    }

    @Override
    public void setListeners() {

        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing only happens when the context is an Activity; with any other context
                // the back click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a presenter is attached, a reload click is ignored.
                if (null != presenter) {
                    presenter.onComplete();
                }
            }
        });
    }

    @Override
    public void onDetach() {

    }
}
