/*
 * Base PopupWindow that inflates a layout chosen by the subclass, closes on outside touch and on
 * the back key, and can dim the host activity's window while it is shown. The constructor applies
 * size, animation style, outside touch and focus, then inflates getLayoutResId() and installs it
 * through setContentView, which also attaches the back-key listener. When animationEnabled is set,
 * every show override and dismiss run a ValueAnimator that moves the activity window's alpha
 * between 1 and dimAmount. The context must be an Activity, because the alpha is written to that
 * activity's window.
 */
package app.ui.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 支持点击外部关闭、支持ActionSheet动画效果和渐变背景的PopupWindow
 *
 */

public abstract class BasePopupWindow extends PopupWindow {
    /**
     * 背景阴影比例, [0.0f ~ 1.0f]
     */
    public float dimAmount = 0.88f;

    /**
     * 对应的一些上下文
     */
    public Context context;

    /**
     * 内容视图
     */
    public View contentView;

    /**
     * 默认不开启动画效果
     */
    public boolean animationEnabled = false;

    /**
     * 点击外部的显示背景，由于开启[setOutsideTouchable]功能会强制将drawable设置为Transparent(透明)，
     * 这里会在setOutsideTouchable(true)调用后复原回{background}
     */
    public Drawable background;


    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        configure(height, width);
        // getLayoutResId is called during the base constructor, before a subclass's own fields are
        // initialised, so implementations must not depend on them.
        View contentView = View.inflate(context, getLayoutResId(), null);
        setContentView(contentView);
    }

    /**
     * Static entry point used by the animator listeners to reach the private window-alpha setter.
     */
    public static void setAlpha(BasePopupWindow pop, float alpha) {
        pop.setWindowAlpha(alpha);
    }

    private ValueAnimator createDismissAnimator() {
        // The dismiss fade runs from the dim level back to fully opaque over 320 ms; the show fade
        // goes the other way over 360 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(dimAmount, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setAlpha(BasePopupWindow.this, alpha);
            }
        });
        animator.setDuration(320);
        return animator;
    }

    private ValueAnimator createShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, dimAmount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setAlpha(BasePopupWindow.this, alpha);
            }
        });
        animator.setDuration(360);
        return animator;
    }

    @Override
    public void dismiss() {
        // The popup is hidden first and the fade then runs on the activity window, so the
        // undimming is still visible after the popup is gone.
        super.dismiss();
        if (!animationEnabled) {
            return;
        }
        ValueAnimator animator = createDismissAnimator();
        animator.start();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getContentView() {
        // Returns the view last passed to setContentView, which after construction is the inflated
        // layout.
        return contentView;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        // Storing the drawable and re-applying it through setOutsideTouchable means the framework
        // only receives it while outside touch is enabled.
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
        if (this.contentView != null) {
            this.contentView.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            super.setContentView(contentView);
            setupKeyListener(this.contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        if (touchable) {
            // With no background supplied a transparent drawable is created once and kept, so
            // later calls reuse it.
            if (background == null)
                background = new ColorDrawable(Color.TRANSPARENT);
            super.setBackgroundDrawable(background);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (!animationEnabled) {
            return;
        }
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    @Override
    public void showAtLocation(View parent, final int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!animationEnabled) {
            return;
        }
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    public void setAnimationEnabled(boolean enable) {
        this.animationEnabled = enable;
    }

    /**
     * 获取内部填充内容的layout id
     */
    public abstract int getLayoutResId();

    private void configure(int height, int width) {
        // Subclasses can replace this default style after the base constructor returns.
        setAnimationStyle(android.R.style.Animation_Dialog);
        setHeight(height);
        setWidth(width);

        // 其他细节
        setOutsideTouchable(true);
        // Focus lets the content view receive key events, which the back-key listener depends on.
        setFocusable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (!animationEnabled) {
            return;
        }
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (!animationEnabled) {
            return;
        }
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    private void setupKeyListener(View contentView) {
        if (contentView != null) {
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        // Returning true consumes the back key so it does not also reach the
                        // activity.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void setWindowAlpha(float alpha) {
        // A context that is not an Activity makes this cast throw a ClassCastException.
        Activity activity = (Activity) getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A value below 1, such as the default 0.88, makes the whole activity window translucent,
        // which gives the dimmed look behind the popup.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
