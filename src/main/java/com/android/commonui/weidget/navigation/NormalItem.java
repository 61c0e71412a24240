/*
 * A navigation item view that stacks an optional icon above an optional title inside an inner
 * vertical LinearLayout, and overlays a rounded badge drawable that is either a plain dot or a
 * text pill. The constructor reads the styled attributes, resolves the tint list and builds the
 * inner layout. It then routes icon, title, tint and badge through the public setters, which all
 * reach into itemLayout and so need it to exist first. Badge state is split between the layout's
 * requested flag and the drawable's shown flag; each measure pass recomputes the badge's position
 * and visibility. Badge text is saved and restored, with null meaning hidden and an empty string
 * meaning dot.
 */
package com.android.commonui.weidget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import common.ui.res.R;

/**
 * 自定义view
 */
public class NormalItem extends NavigationItem {
    /**
     * The only child added to this view; every icon, title and badge setter works through it.
     */
    public ItemLayout itemLayout;
    /**
     * 选择状态时颜色
     */
    public ColorStateList colorTint;

    public NormalItem(@NonNull Context context) {
        this(context, null);
    }

    public NormalItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalItem);
        Drawable icon = typedArray.getDrawable(R.styleable.NormalItem_ni_icon);
        String title = typedArray.getString(R.styleable.NormalItem_ni_title);
        // Falls back to the library selector when the attribute is absent, so colorTint is never
        // resolved from a missing id.
        int colorTintId = typedArray.getResourceId(R.styleable.NormalItem_ni_colorTint, R.color.ui_selector_navi_item);
        boolean showBadge = typedArray.getBoolean(R.styleable.NormalItem_ni_showBadge, false);
        String badgeText = typedArray.getString(R.styleable.NormalItem_ni_badgeContent);
        boolean isIconTint = typedArray.getBoolean(R.styleable.NormalItem_ni_isIconTint, false);
        typedArray.recycle();
        // Resolved before setIconDrawable runs, because tintDrawable reads this field when
        // isIconTint is true.
        colorTint = ResourcesCompat.getColorStateList(getResources(), colorTintId, context.getTheme());
        itemLayout = new ItemLayout(context);
        setIconDrawable(icon, isIconTint);
        setTitle(title);
        // Passes false, so the icon set two lines above is re-applied as it stands and only the
        // title picks up the color list.
        setColorTint(colorTint);
        // A requested badge with no text becomes a dot, with text a pill; otherwise the badge is
        // hidden.
        if (showBadge) {
            if (TextUtils.isEmpty(badgeText)) {
                showDot();
            } else {
                setBadgeText(badgeText);
            }
        } else {
            hideBadge();
        }
        addView(itemLayout);
    }

    /**
     * 设置icon显示
     *
     * @param drawable       icon资源
     * @param isApplyColor true -> 应用颜色， false -> 保持原样
     */
    public void setIconDrawable(@Nullable Drawable drawable, boolean isApplyColor) {
        // Tinting runs before the null check; tintDrawable returns null for null, so a tinted null
        // icon is still hidden.
        if (isApplyColor) {
            drawable = tintDrawable(drawable);
        }
        if (null == drawable) {
            itemLayout.icon.setImageDrawable(null);
            itemLayout.applyIconVisible(false);
        } else {
            itemLayout.icon.setImageDrawable(drawable);
            itemLayout.applyIconVisible(true);
        }
        // Must follow the visibility change, since the title size depends on it: 12sp beside a
        // visible icon, 14sp alone.
        itemLayout.refreshTitleSize();
    }

    /**
     * 设置icon显示
     *
     * @param drawable icon资源
     */
    public void setIcon(@Nullable Drawable drawable) {
        NormalItem.this.setIconDrawable(drawable, false);
    }


    /**
     * 设置title
     *
     * @param title 字符串
     */
    public void setTitle(@Nullable String title) {
        // Null or empty hides the title but leaves the previous text in the TextView.
        if (TextUtils.isEmpty(title)) {
            itemLayout.applyTitleVisible(false);
        } else {
            itemLayout.title.setText(title);
            itemLayout.applyTitleVisible(true);
        }
    }

    /**
     * 设置选中icon和title颜色
     *
     * @param colorTint 选中颜色
     */
    public void applyColorTint(ColorStateList colorTint, boolean applySelected) {
        this.colorTint = colorTint;
        // Re-sets the current drawable. With true it is mutated and wrapped with the new tint
        // list; with false it keeps whatever tint it already had.
        this.setIconDrawable(itemLayout.icon.getDrawable(), applySelected);
        itemLayout.title.setTextColor(colorTint);
    }

    /**
     * 设置选中icon和title颜色
     *
     * @param colorTint 选中颜色
     */
    public void setColorTint(ColorStateList colorTint) {
        this.applyColorTint(colorTint, false);
    }

    /**
     * 设置角标文字
     *
     * @param text 字符串
     */
    public void setBadgeText(String text) {
        // Empty text is ignored here; showDot is the way to get a dot.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        itemLayout.applyBadgeText(text);
        // Forces a measure pass, where onMeasure repositions the badge for its new width.
        requestLayout();
    }

    /**
     * 展示红点
     */
    public void showDot() {
        // The empty string selects dot mode: updateText sizes a square of 0.65 × size and draw
        // paints no text.
        itemLayout.applyBadgeText("");
        requestLayout();
    }

    /**
     * 隐藏红点
     */
    public void hideBadge() {
        // No requestLayout is needed, because a hidden badge is not positioned or drawn.
        itemLayout.clearBadge();
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by this class's onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        String badgeText = savedState.badgeText;
        // Mirrors the save encoding: null hides, an empty string shows a dot, anything else shows
        // text.
        if (null == badgeText) {
            hideBadge();
        } else if (badgeText.equals("")) {
            showDot();
        } else {
            setBadgeText(savedState.badgeText);
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        SavedState savedState = new SavedState(state);
        // Reads badge.shown, not the requested flag, so a badge suppressed in onMeasure for lack
        // of icon and title is saved as hidden.
        savedState.badgeText = itemLayout.badge.shown ? itemLayout.badge.text : null;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {
        public String badgeText;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // writeValue carries null, so a hidden badge round-trips as null.
            out.writeValue(this.badgeText);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            // Read in the same order it was written, after the superclass's data.
            this.badgeText = (String) in.readValue(SavedState.class.getClassLoader());
        }
    }


    private Drawable tintDrawable(final Drawable drawable) {
        Drawable wrapper;
        if (null != drawable) {
            // mutate keeps the tint from spreading to other drawables that share this one's state;
            // the wrap makes setTintList work through DrawableCompat.
            wrapper = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(wrapper, colorTint);
        } else {
            wrapper = drawable;
        }
        return wrapper;
    }

    public final class ItemLayout extends LinearLayout {
        public ImageView icon;
        public TextView title;
        public BadgeDrawable badge;
        private boolean badgeRequested;

        public ItemLayout(Context context) {
            this(context, null);
        }

        public ItemLayout(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // LinearLayout skips draw without a background; this makes draw run so the badge,
            // which is not a child view, gets painted.
            setWillNotDraw(false);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams iconParam = new LayoutParams(dp2px(22.0F), dp2px(22.0F));
            icon.setLayoutParams(iconParam);
            icon.setVisibility(GONE);
            addView(icon);

            title = new TextView(context);
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            title.setVisibility(GONE);
            addView(title);

            // The badge is a bare drawable sized from dp2px(14.0F) and drawn by hand in draw, not
            // added as a view.
            badge = new BadgeDrawable(dp2px(14.0F), 0xFFFF4845);
            badge.applyShown(false);
        }


        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // 角标画在子view之上
            badge.draw(canvas);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final int width = getMeasuredWidth();
            if (null != icon.getDrawable()) {
                // With the icon centered, (iconWidth + width) / 2 is the icon's right edge; for
                // width 100 and icon 22 the badge centers at x = 61 on the top padding line.
                badge.positionBadge((icon.getMeasuredWidth() + width) / 2, getPaddingTop(), width);
            } else if (null != title.getLayout()) {
                // Without an icon, the badge anchors at the end of the title's first line,
                // centered the same way.
                int lineWidth = (int) title.getLayout().getLineWidth(0);
                badge.positionBadge((lineWidth + width) / 2, getPaddingTop(), width);
            }
            // The badge shows only if it was requested and there is an icon or a laid-out title to
            // anchor it.
            badge.applyShown(badgeRequested && (null != title.getLayout() || null != icon.getDrawable()));
        }


        private boolean isIconVisible() {
            return icon.getVisibility() == VISIBLE;
        }


        private void refreshTitleSize() {
            title.setTextSize(isIconVisible() ? 12 : 14);
        }


        /**
         * 显示或隐藏icon
         */
        private void applyIconVisible(boolean visible) {
            icon.setVisibility(visible ? VISIBLE : GONE);
            invalidate();
        }

        /**
         * 显示或隐藏title
         */
        private void applyTitleVisible(boolean visible) {
            title.setVisibility(visible ? VISIBLE : GONE);
            invalidate();
        }

        /**
         * 设置角标文字
         */
        private void applyBadgeText(String text) {
            badge.updateText(text);
            badgeRequested = true;
            badge.applyShown(true);
            invalidate();
        }

        /**
         * 隐藏红点
         */
        private void clearBadge() {
            badgeRequested = false;
            badge.applyShown(false);
            invalidate();
        }
    }

    public final class BadgeDrawable extends GradientDrawable {
        public TextPaint textPaint;
        public String text;
        public int size;
        public boolean shown;

        public BadgeDrawable(int size, int badgeColor) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            setColor(badgeColor);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(size * 0.6f);
            this.size = size;
        }

        private void resizeBadge(int width, int height) {
            Rect bound = getBounds();
            setBounds(bound.left, bound.top, bound.left + width, bound.top + height);
            invalidateSelf();
        }

        private void updateText(String badgeText) {
            this.text = badgeText;
            if (TextUtils.isEmpty(badgeText)) {
                // Dot mode: for size 40 the badge is a 26 × 26 square, which onBoundsChange rounds
                // into a circle.
                int sized = (int) (0.65 * size);
                resizeBadge(sized, sized);
            } else {
                float textWidth = textPaint.measureText(text);
                int sized = size;
                // Pill width is the text width plus 0.4 × size, never under size: with size 40,
                // text 10 gives max(26, 40) = 40 and text 50 gives 66.
                int final_size = Math.max((int) (textWidth + 0.4 * sized), sized);
                resizeBadge(final_size, size);
            }
        }

        private void positionBadge(int x, int y, int parentWidth) {
            Rect bound = getBounds();
            // Left is clamped to keep 0.2 × size clear of the right edge, and top is kept at least
            // dp2px(4.0F) down. For parent 100, width 40 and size 40, x = 61 gives min(41, 52) =
            // 41.
            bound.offsetTo(Math.min(x - bound.width() / 2, parentWidth - bound.width() - (int) (0.2f * size)), Math.max(dp2px(4.0F), y - bound.height() / 2));
            setBounds(bound);
        }

        private void applyShown(boolean shown) {
            // Redraws only when visibility actually changes.
            if (this.shown != shown) {
                invalidateSelf();
            }
            this.shown = shown;
        }


        @Override
        public void draw(Canvas canvas) {
            if (!shown) {
                return;
            }
            super.draw(canvas);
            // A dot has no text, so only the filled shape is drawn.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // to center the glyphs vertically in the bounds.
            canvas.drawText(text, getBounds().exactCenterX(), getBounds().exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // A radius of half the height turns a square into a circle and gives a wider pill
            // round ends.
            setCornerRadius(bounds.height() / 2f);
        }
    }
}
