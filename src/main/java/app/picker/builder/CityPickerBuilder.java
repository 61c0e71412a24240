/*
 * Fluent builder that collects options-picker settings into one PickerOptions created with mode 1,
 * then passes it to a new OptionsPickerView in build. Every setter only writes its arguments into
 * config fields and returns the builder, so calls chain in any order. Where two setters share a
 * field, the later call overwrites the earlier one.
 */
package app.picker.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.android.commonui.weidget.picker.base.wheelview.view.WheelView;

import app.picker.config.PickerOptions;
import app.picker.listener.DataAdapter;
import app.picker.listener.OnDismissListener;
import app.picker.listener.OnOptionsSelectListener;
import app.picker.view.OptionsPickerView;

public class CityPickerBuilder {
    /**
     * Filled by every setter and handed to the view in build.
     */
    public PickerOptions config;

    public CityPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // 1: 选项选择器
        config = new PickerOptions(1);
        config.context = context;
        config.optionsSelectListener = listener;
    }

    public CityPickerBuilder setTitleText(String textContentTitle) {
        config.titleText = textContentTitle;
        return this;
    }

    public CityPickerBuilder setCancelText(String textCancel) {
        config.cancelText = textCancel;
        return this;
    }

    public CityPickerBuilder setSubmitText(String textSubmit) {
        config.submitText = textSubmit;
        return this;
    }

    /**
     * The value is stored exactly as given, with no resource or colour conversion.
     */
    public CityPickerBuilder setBgColor(int color) {
        config.bgColor = color;
        return this;
    }

    public CityPickerBuilder setCenterTextColor(@ColorInt int color) {
        config.textColorCenter = color;
        return this;
    }

    public CityPickerBuilder setDividerColor(int color) {
        config.dividerColor = color;
        return this;
    }

    /**
     * Writes textColorCenterOut, the same field setTextColorCenterOut writes, so whichever of the
     * two runs last decides the colour.
     */
    public CityPickerBuilder setTextColorOut(int textColorOut) {
        // The wheel offsets are set separately by setOffsets and setTextOffsets.
        config.textColorCenterOut = textColorOut;
        return this;
    }

    public CityPickerBuilder setTextXOffset(int x) {
        config.textXOffset = x;
        return this;
    }

    public CityPickerBuilder setItemsVisibleCount(int count) {
        config.itemsVisibleCount = count;
        return this;
    }

    public CityPickerBuilder setTextColorCenterOut(int textColorCenter) {
        config.textColorCenterOut = textColorCenter;
        return this;
    }

    public CityPickerBuilder setDividerHeight(@ColorInt int height) {
        config.dividerHeight = height;
        return this;
    }

    public CityPickerBuilder setTextPaddingX(int paddingDip) {
        config.textPaddingX = paddingDip;
        return this;
    }


    public CityPickerBuilder setLineSpacing(int spacingMultiplier) {
        config.lineSpacing = spacingMultiplier;
        return this;
    }

    public CityPickerBuilder setDividerPadding(int spacingDip) {
        config.dividerPadding = spacingDip;
        return this;
    }


    public CityPickerBuilder setOnClickListener(View.OnClickListener listener) {
        config.onClickListener = listener;
        return this;
    }


    public CityPickerBuilder setCyclic(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }


    /**
     * Stores the int in labelColor and touches no divider field.
     */
    public CityPickerBuilder setDividerVisible(int center) {
        config.labelColor = center;
        return this;
    }


    public CityPickerBuilder setCenterLabel(boolean center) {
        config.centerLabel = center;
        return this;
    }

    /**
     * @deprecated use setDividerColor instead
     */


    @Deprecated
    public CityPickerBuilder setCenterTextColorOverride(int textColorCenter) {
        // Writes dividerColor, exactly as setDividerColor does.
        config.dividerColor = textColorCenter;
        return this;
    }


    public CityPickerBuilder setItemsPadding(int itemsPaddingDip) {
        config.itemsPadding = itemsPaddingDip;
        return this;
    }


    public CityPickerBuilder setTouchable(boolean touchable) {
        config.touchable = touchable;
        return this;
    }


    public CityPickerBuilder setDecorView(ViewGroup view) {
        config.decorView = view;
        return this;
    }


    /**
     * All three paddings are overwritten in a single call.
     */
    public CityPickerBuilder setPadding(int left, int center, int right) {
        config.leftPadding = left;
        config.centerPadding = center;
        config.rightPadding = right;
        return this;
    }


    /**
     * Level and adapter are stored together, so the adapter is paired with the level given in the
     * same call.
     */
    public CityPickerBuilder setDataAdapter(int level,DataAdapter adapter) {
        config.dataLevel = level;
        config.dataAdapter=adapter;
        return this;
    }

    /**
     * Labels map in order to label1, label2 and label3, one per wheel.
     */
    public CityPickerBuilder setLabels(String label_province, String label_city, String label_district) {
        config.label1 = label_province;
        config.label2 = label_city;
        config.label3 = label_district;
        return this;
    }

    public CityPickerBuilder setItemSpacing(float spacing) {
        config.itemSpacing = spacing;
        return this;
    }

    public CityPickerBuilder setWheelStyle(WheelView.WheelStyle wheelStyle) {
        config.wheelStyle = wheelStyle;
        return this;
    }

    public CityPickerBuilder setTypeface(Typeface typeface) {
        config.typeface = typeface;
        return this;
    }

    /**
     * One flag per wheel, stored in cyclic1 to cyclic3 and kept apart from the single flag set by
     * setCyclic.
     */
    public CityPickerBuilder setCyclicFlags(boolean option1CirCleable, boolean option2CirCleable, boolean option3CirCleable) {
        config.cyclic1 = option1CirCleable;
        config.cyclic2 = option2CirCleable;
        config.cyclic3 = option3CirCleable;
        return this;
    }

    /**
     * Writes xOffset1 to xOffset3.
     */
    public CityPickerBuilder setOffsets(int xOffsetOne,int xOffsetTwo,int xOffsetThree) {
        config.xOffset1 = xOffsetOne;
        config.xOffset2 = xOffsetTwo;
        config.xOffset3 = xOffsetThree;
        return this;
    }

    /**
     * Writes the same xOffset1 and xOffset2 as setOffsets and leaves xOffset3 alone. For example,
     * setOffsets(1, 2, 3) followed by setTextOffsets(4, 5) leaves 4, 5, 3.
     */
    public CityPickerBuilder setTextOffsets(int xOffsetOne, int xOffsetTwo) {
        config.xOffset1 = xOffsetOne;
        config.xOffset2 = xOffsetTwo;
        return this;
    }

    public CityPickerBuilder setCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }

    public CityPickerBuilder setDismissListener(OnDismissListener dismissListener) {
        config.dismissListener = dismissListener;
        return this;
    }

    /**
     * create a new PickerView
     *
     * @return new PickerView instance
     */
    public <T> OptionsPickerView<T> build() {
        // Each call constructs a new view from config.
        return new OptionsPickerView<T>(config);
    }
}
