/*
 * Watches an EditText that holds a number, reports every parsed value with the range to an
 * optional listener, and, where clamping is switched on for that side, replaces out-of-range input
 * with the nearest bound. Only onTextChanged does any work; the other two callbacks are empty.
 */
package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.format.NumberFormats;

/**
 * 范围输入框监听
 *
 */
public class RangeInputWatcher implements TextWatcher {

    public double minValue;
    public double maxValue;

    public EditText editText;
    public OnValueChangedListener listener;
    public boolean clampMin;
    public boolean clampMax;

    public RangeInputWatcher(EditText editText, double minLimit, double maxLimit, OnValueChangedListener listener) {
        // By default values above the maximum are clamped but values below the minimum are left as
        // typed.
        this(editText, minLimit, maxLimit, false, true, listener);
    }

    public RangeInputWatcher(EditText editText, double minLimit, double maxLimit, boolean clampMin, boolean clampMax, OnValueChangedListener listener) {
        this.editText = editText;
        // The limits are put in order, so passing 10 and 2 still gives a minimum of 2 and a
        // maximum of 10.
        this.minValue = Math.min(minLimit, maxLimit);
        this.maxValue = Math.max(minLimit, maxLimit);
        this.clampMin = clampMin;
        this.clampMax = clampMax;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double input = NumberFormats.parseDoubleOrZero(s.toString());
        double candidate = input;
        boolean notify = false;
        if (input < minValue && clampMin) {
            candidate = minValue;
            notify = true;
        } else if (input > maxValue && clampMax) {
            candidate = maxValue;
            notify = true;
        }
        if (listener != null) {
            // The listener gets the raw parsed input, not the clamped value, and is called for
            // in-range values too.
            listener.onValueChanged(input, minValue, maxValue, clampMin, clampMax);
        }
        if (notify) {
            // Detaching the watcher while the text is rewritten keeps setText from re-entering
            // this method. With a maximum of 100, typing 150 reports 150, then the field shows the
            // formatted 100 with the caret at the end.
            editText.removeTextChangedListener(this);
            editText.setText(NumberFormats.format("", candidate));
            editText.setSelection(editText.length());
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 监听
     */
    public interface OnValueChangedListener {
        void onValueChanged(double value, double min, double max, boolean clampMin, boolean clampMax);
    }
}
