/*
 * Draws a pill-shaped badge: a rounded rectangle filled with badgeColor inside the padding, with
 * text centred in it. When a dimension is AT_MOST, the view sizes itself to fit that text. Every
 * constructor ends in initAttributes, which reads the XML attributes, builds backgroundPaint and
 * textPaint from the resulting fields, then applies the visibility rule. Setters update a field
 * and its paint together, then invalidate for colour changes or requestLayout for changes that
 * alter the measured size. When autoVisibleByText is on, setText also shows or hides the view
 * through updateVisibility.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import ui.text.DensityUtils;
import com.zaltefen.jalratec.R;
import lib.ui.base.util.MathUtils;

public class BadgeView extends View {
    public int badgeColor = Color.RED;
    public String text;
    /**
     * Size in pixels, handed straight to textPaint; setTextSizeSp converts sp to pixels before it
     * reaches this field.
     */
    public int textSize = 20;
    public int textColor = Color.WHITE;
    public Paint backgroundPaint;
    public Paint textPaint;
    // auto-adjust visibility by text
    public boolean autoVisibleByText = false;
    /**
     * Rule for autoVisibleByText: RULE_ZERO or null hides the badge only for null or empty text,
     * while any other value also hides it when the text is exactly "0".
     */
    public String autoVisibilityRule = VisibilityRule.RULE_ZERO;

    /**
     * Holds the two rule strings accepted by setAutoVisibilityRule; updateVisibility compares
     * against them with equals, so only their content matters.
     */
    public @interface VisibilityRule {
        String RULE_ZERO = "0";
        String RULE_ONE = "1";
    }

    public BadgeView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // The numeric indices read below are positions in the R.styleable.BadgeView array, so
            // each must match the order of that array's entries. Missing attributes fall back to
            // the given defaults, except the two getString reads, which yield null.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
            //设置背景颜色
            badgeColor = typedArray.getColor(2, Color.RED);
            //设置属性值
            text = typedArray.getString(3);
            //设置文字颜色
            textColor = typedArray.getColor(4, Color.WHITE);
            // 文字大小
            textSize = (int) typedArray.getDimension(5, 20);
            // 自动设置显示与隐藏
            autoVisibleByText = typedArray.getBoolean(0, false);
            // 显示隐藏规则
            autoVisibilityRule = typedArray.getString(1);
            //释放资源
            typedArray.recycle();
        }

        //设置笔触和颜色
        backgroundPaint = new Paint();
        // The paints are built after the attribute read so they pick up its values. Without attrs,
        // badgeColor, textColor and textSize keep the same defaults as the attribute read.
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(badgeColor);
        //设置文字
        textPaint = new Paint();
        // Centred alignment makes the x passed to drawText the middle of the text, which onDraw
        // sets to the horizontal midpoint of the background.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // 根据 text 设置View 的显示与隐藏
        updateVisibility();
    }

    /**
     * The background spans the padded area, and its corner radius is half of bottomBound, which is
     * measured from the top of the view: a height of 40 with bottom padding 4 gives bottomBound 36
     * and radius 18. Text is drawn only when non-null, so a badge without text still shows its
     * background.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int rightBound = getMeasuredWidth() - getPaddingRight();
        int bottomBound = getMeasuredHeight() - getPaddingBottom();
        backgroundRect.set(getPaddingLeft(), getPaddingTop(), rightBound, bottomBound);
        final float radius = bottomBound / 2.0F;
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
        if (text != null) {
            //圆心的x坐标为背景矩形左右边界的中点
            //圆心的y坐标为背景矩形上下边界的中点
            textPaint.getFontMetrics(fontMetrics);
            // Moves the baseline so the glyph box is vertically centred: with top -20 and bottom
            // 5, offsetY is 25 / 2 - 5 = 7.5. The box then spans baseline - 20 to baseline + 5,
            // whose middle is 7.5 above the baseline, which is the rectangle's centre.
            float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseline = (getPaddingTop() + bottomBound) / 2F + offsetY;

            canvas.drawText(this.text, (getPaddingLeft() + rightBound) / 2F, baseline, textPaint);
        }
    }

    /**
     * Without text, the default View measurement applies. Otherwise each AT_MOST dimension wraps
     * the text plus padding plus extraSpace on both sides, while EXACTLY and UNSPECIFIED keep the
     * spec size. For example, padding 0, text width 30.6 and extraSpace 4 give (int) 30.6 + 8 =
     * 38, and the result is never below the minimum width or height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (text == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        //当前View测量规则模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //当前View测量规则的大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //当前View测量规则模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //当前View测量规则的大小
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //宽度和高度
        int width = widthSize;
        int height = heightSize;
        if (widthMode == MeasureSpec.AT_MOST) {
            //宽度为文字宽度+左右的padding
            width = (int) (getPaddingLeft() + getPaddingRight() + textPaint.measureText(text)) + extraSpace * 2;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            //高度为文字高度+top和bottom的padding
            textPaint.getFontMetrics(fontMetrics);
            // Height uses the full font box from top to bottom, the same span onDraw centres, so
            // the glyphs fit vertically.
            height = (int) (getPaddingTop() + getPaddingBottom() + fontMetrics.bottom - fontMetrics.top) + extraSpace * 2;
        }
        //保存设置宽度和高度
        setMeasuredDimension(Math.max(getMinimumWidth(), width), Math.max(getMinimumHeight(), height));
    }

    /**
     * Does nothing while autoVisibleByText is false, so switching the feature off leaves whatever
     * visibility was last set.
     */
    private void updateVisibility() {
        if (autoVisibleByText) {
            if (autoVisibilityRule == null || autoVisibilityRule.equals(VisibilityRule.RULE_ZERO)) {
                setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            } else {
                setVisibility(TextUtils.isEmpty(text) || text.equals("0") ? View.GONE : View.VISIBLE);
            }
        }
    }

    //---------------------------open settings--------------------------
    public void setAutoVisibilityRule(@VisibilityRule String autoVisibilityRule) {
        this.autoVisibilityRule = autoVisibilityRule;
        updateVisibility();
    }

    public void setAutoVisibleByText(boolean autoVisibleByText) {
        // Visibility is recomputed only when the flag actually changes.
        if (autoVisibleByText != this.autoVisibleByText) {
            this.autoVisibleByText = autoVisibleByText;
            updateVisibility();
        }
    }

    /**
     * Recolours the badge fill through backgroundPaint, not the View background; only a redraw is
     * needed because the size is unchanged.
     */
    public void setBackground(int color) {
        badgeColor = color;
        backgroundPaint.setColor(color);
        this.invalidate();
    }

    /**
     * Visibility is updated first, then a new layout is requested because the measured width and
     * height depend on the text.
     */
    public void setText(String hint) {
        this.text = hint;
        updateVisibility();
        requestLayout();
    }

    /**
     * Converts sp through the display metrics and truncates to whole pixels; for instance, 12sp at
     * a scaled density of 2.5 gives 30.
     */
    public void setTextSizeSp(int textSizeSp) {
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        setTextSizePx(textSize);
    }

    /**
     * A new layout is requested because both measured dimensions depend on the text size.
     */
    public void setTextSizePx(int size) {
        this.textSize = size;
        textPaint.setTextSize(size);
        requestLayout();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        this.invalidate();
    }

    /**
     * Recomputes extraSpace from all four paddings once super has applied them, so onMeasure adds
     * this margin on top of the padding itself.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        extraSpace = MathUtils.max(new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()});
    }

    /**
     * Reused by onDraw and onMeasure so neither allocates per call.
     */
    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public RectF backgroundRect = new RectF();
    /**
     * Margin added on each side in onMeasure; setPadding replaces it.
     */
    public int extraSpace = DensityUtils.dpToPx(2.0F);
}
