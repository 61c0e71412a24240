/*
 * Draws the clear mark itself as a grey circle and shows it as the right compound drawable only
 * while the text is not empty. onTouchEvent treats a finger lifted over that right strip as a
 * clear.
 */
package com.obrorio.android.core.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear mark on its right while it holds text; a tap on the mark empties it.
 */
public class EditTextRightClear extends EditText {
    private final GradientDrawable clear = new GradientDrawable();

    public EditTextRightClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear.setShape(GradientDrawable.OVAL);
        clear.setColor(Color.rgb(190, 190, 190));
        // 16dp in pixels: at density 2 the circle is 32 by 32.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clear below, so setText("") takes the
                // mark away again.
                setCompoundDrawables(null, null, s.length() > 0 ? clear : null, null);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears only on release, only while the mark is shown, and only from the mark's left edge
        // rightwards; every other touch goes on to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
