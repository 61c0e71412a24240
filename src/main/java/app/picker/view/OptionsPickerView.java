package app.picker.view;

import app.picker.config.PickerOptions;

/**
 * The app's options picker: up to three linked wheels (com.bigkoo.pickerview's) built from the
 * PickerOptions a builder collected, on the options' background; dismissing it tells the options'
 * dismiss listener.
 */
public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.OptionsPickerView<T> {
    public final PickerOptions options;

    public OptionsPickerView(PickerOptions options) {
        super(options.context, options.decorView, options.optionsSelectListener, options.onClickListener,
                options.cancelText, options.submitText);
        this.options = options;
        contentContainer.setBackgroundColor(options.bgColor);
    }

    public void show() {
        show(true);
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && options.dismissListener != null) {
            options.dismissListener.onDismiss(this);
        }
    }
}
