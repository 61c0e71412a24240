/*
 * Measures a string's drawn width at a TextView's text size, using a fresh paint that copies no
 * other view settings.
 */
package ui.text;

import android.text.TextPaint;
import android.widget.TextView;

public class TextMeasure {

    public static float measureTextWidth(String text ,TextView textView) {

        TextPaint textPaint = new TextPaint() ;
        textPaint.setTextSize(textView.getTextSize());
        return textPaint.measureText(text) ;
    }
}
