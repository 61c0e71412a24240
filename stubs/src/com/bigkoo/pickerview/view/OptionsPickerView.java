/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve.
 * Written from the app's callers: up to three linked wheels of options (the second follows the
 * first, the third the second) under a bar with a cancel and a submit button; submit reports the
 * chosen positions.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, ViewGroup decorView, final OnOptionsSelectListener selectListener,
                             final View.OnClickListener cancelListener, String cancelText, String submitText) {
        super(context, decorView);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText(cancelText);
        cancel.setPadding(padding, padding, padding, padding);
        TextView submit = new TextView(context);
        submit.setText(submitText);
        submit.setPadding(padding, padding, padding, padding);
        submit.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentContainer.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(context, wheels);
        wheel2 = addWheel(context, wheels);
        wheel3 = addWheel(context, wheels);
        contentContainer.addView(wheels);

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                // Both buttons remove the picker at once. Android-PickerView's dismiss first plays
                // its out animation and removes the view only when that animation ends.
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onOptionsSelect(position(wheel1), position(wheel2), position(wheel3), v);
                }
                dismiss();
            }
        });
    }

    private static NumberPicker addWheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(View.GONE);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static int position(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    /** Null lists leave their wheel out; each later level is indexed by the choices before it. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1, options1Items);
        fillSecond();
    }

    private void fillSecond() {
        int first = position(wheel1);
        fill(wheel2, options2Items == null || first >= options2Items.size() ? null : options2Items.get(first));
        fillThird();
    }

    private void fillThird() {
        int first = position(wheel1);
        int second = position(wheel2);
        List<T> items = null;
        if (options3Items != null && first < options3Items.size()) {
            List<List<T>> level = options3Items.get(first);
            if (level != null && second < level.size()) {
                items = level.get(second);
            }
        }
        fill(wheel3, items);
    }

    private static <T> void fill(NumberPicker wheel, List<T> items) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Each label is String.valueOf of its item. Android-PickerView shows an item that
            // implements IPickerViewData by its getPickerViewText instead.
            labels[i] = String.valueOf(items.get(i));
        }
        // Values must shrink before the labels do, and the labels grow before the values.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(wheel.getValue(), labels.length - 1));
        wheel.setVisibility(View.VISIBLE);
    }
}
