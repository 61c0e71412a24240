/*
 * Draws a run of text on a rounded rectangle in its own background color, with its own text color.
 * getSize reserves the text width plus 15 pixels. draw fills a box 10 pixels wider than the text
 * and draws the text 5 pixels in. It then puts back the paint's original color.
 */
package app.itemdetail;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 自定义Span
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    public int backgroundColor;
    public int textColor;

    public RoundBackgroundSpan(int backgroundColor, int textColor) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        // 绘制圆角矩形
        paint.setColor(backgroundColor);
        int width = (int) paint.measureText(text, start, end);
        // The box spans x to x+width+10, so the text drawn at x+5 has 5 pixels on each side. For
        // example, text 40 pixels wide gets a 50-pixel box inside a 55-pixel slot.
        canvas.drawRoundRect(new RectF(x, top, width + 10 + x, bottom), 6, 6, paint);
        // 绘制文字
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 5, y, paint);
        // Restores the incoming color so anything drawn later with the same Paint does not pick up
        // textColor.
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so line height comes from the font alone. The 15 extra pixels
        // cover the box's 10 pixels of padding plus a 5-pixel gap after it.
        return (int) paint.measureText(text, start, end) + 15;
    }
}
