/*
 * Provides an EditText that hides its own text and draws a row of maxLength square boxes, with one
 * filled dot for each character entered. onMeasure sets boxWidth from the measured width, and
 * onDraw uses it to lay out the boxes and place the dots. onTextChanged keeps password at no more
 * than maxLength characters by restoring the previous value, and it passes the result to the
 * listener after every change.
 */
package com.android.commonui.view.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：PayPasswordEditView
 * 描述：独立实现支付密码输入框
 *
 */
public class PayPasswordEditView extends AppCompatEditText {

    /** 最大输入长度 **/
    public int maxLength = 6;

    /** 边框画笔 **/
    public Paint borderPaint;

    /** 填充画笔 **/
    public Paint fillPaint;

    /** 文本画笔 **/
    public Paint textPaint;

    /** 正常边框颜色 **/
    public int borderColor;

    /** 选中、光标所在位置边框颜色 **/
    public int focusBorderColor;

    /** 填充色 **/
    public int fillColor;

    /** 字符颜色 **/
    public int textColor;

    /** 每一个密码框的宽 **/
    public int boxWidth;

    public List<RectF> boxRects;
    public String password;

    public OnTextChangeListener  textChangeListener;

    public PayPasswordEditView(Context context) {
        super(context);
        initView();
    }

    public PayPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayPasswordEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Alpha is zero so the typed digits stay invisible, and only the dots drawn in onDraw
        // show.
        setTextColor(0x00FFFFFF);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        borderColor = 0xFFDADDE0;
        focusBorderColor = 0xFFDADDE0;
        fillColor = 0xffffffff;
        textColor = 0xff333333;
        borderPaint = new Paint();
        fillPaint = new Paint();
        textPaint = new Paint();
        boxRects = new ArrayList<>();
        password = "";
        // Removes the default EditText background so that only the custom boxes are drawn.
        setBackgroundDrawable(null);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
    }

    public void clearText() {
        setText("");
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Boxes are square, so each box's height equals its width.
        int height = boxWidth;
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(focusBorderColor);
        RectF rect;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        textPaint.setTextSize(18f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // The rects are rebuilt on every draw so they follow the latest boxWidth, and the dot loop
        // below reads them.
        boxRects.clear();
        for (int i = 0; i < maxLength; i++) {
            // For example, a width of 600 with maxLength 6 gives boxWidth 100, so box 2 spans x
            // from 200 to 300.
            rect = new RectF(i * boxWidth, 0, i * boxWidth + boxWidth, height);
            canvas.drawRoundRect(rect, 0, 0, fillPaint);
            canvas.drawRoundRect(rect, 0, 0, borderPaint);
            boxRects.add(rect);
        }

        // onTextChanged keeps password no longer than maxLength, so every index used here has a
        // rect.
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(boxRects.get(i).centerX(), boxRects.get(i).centerY(), dp2px(5), textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = 0;
        // The mode of the height spec decides the height. AT_MOST gives a single row of squares,
        // for example 600 / 6 = 100. EXACTLY keeps the given height, and any other mode keeps the
        // spec's size.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measuredHeight;

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                height = width / maxLength;
                break;
            case MeasureSpec.EXACTLY:
                height = measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);

        // Integer division drops the remainder, so a width of 605 gives boxWidth 100 and leaves 5
        // pixels on the right undrawn.
        boxWidth = width / maxLength;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // password is null until initView runs, so text changes that arrive before then, during
        // construction, are ignored.
        if (this.password == null) {
            return;
        }
        if (text.toString().length() <= maxLength) {
            this.password = text.toString();
        } else {
            // Over-long input is replaced by the previous value, and this setText call re-enters
            // the method with a valid length.
            setText(this.password);
            // Moves the caret to the end so that the next digit is appended.
            setSelection(getText().toString().length());
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        if (this.textChangeListener != null) {
            this.textChangeListener.onPasswordChanged(this.password);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    private int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 5 dp at density 2.75 gives 13.75 +
        // 0.5 = 14.25, which becomes 14.
        return (int) (dp * scale + 0.5f);
    }

    public interface OnTextChangeListener {
        void onPasswordChanged(String password);
    }

}
