/*
 * Wheel adapter over the consecutive integers from minValue to maxValue inclusive, mapping an
 * index to a value by adding minValue.
 */
package app.picker.adapter;

import app.wheel.adapter.WheelAdapter;

public class RangeWheelAdapter implements WheelAdapter {
    // 最小值
    public int minValue;
    // 最大值
    public int maxValue;

    public RangeWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        // The range is inclusive: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            // With minValue 1, index 0 gives 1 and index 11 gives 12.
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // Unboxes an Integer: with minValue 1, indexOf(5) gives 4. A non-Integer or null
            // throws and yields -1, and values above maxValue are not rejected.
            return (int) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
