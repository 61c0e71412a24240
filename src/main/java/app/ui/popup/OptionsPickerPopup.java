/*
 * Hosts a pickerview OptionsPickerView inside a bottom popup, offering up to three linked levels
 * of choices and passing the chosen items to a caller's listener. The constructor builds the
 * picker with this popup's inflated content as its decor view, so the picker is drawn inside the
 * popup; setOptions then supplies the lists and sizes the popup to the picker's measured height
 * and the screen width. show() places the popup at the bottom of the anchor's window after hiding
 * the soft keyboard. Submit and cancel both dismiss the picker and the popup together.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bank.core.module.card.main.R;
import com.obrorio.android.core.util.ScreenUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/**
 * 底部弹出的多级选项选择器
 *
 */

public class OptionsPickerPopup<T> extends BasePopupWindow {

    public OptionsPickerView<T> pickerView;

    public Activity activity;
    public View anchorView;
    public List<T> options;
    public List<List<T>> secondOptions;
    public List<List<List<T>>> thirdOptions;

    public OptionsPickerPopup(Activity activity, View anchorView, final OnOptionsSelectListener<T> listener) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Set after the base constructor; the animators read dimAmount only when a show or dismiss
        // starts, so 0.5 is what they use.
        this.dimAmount = 0.5f;
        setAnimationEnabled(true);
        // Replaces the Animation_Dialog style that the base configure step applied.
        setAnimationStyle(R.style.dialog_anim_bottom);
        this.activity = activity;
        this.anchorView = anchorView;
        OptionsPickerBuilder builder = new OptionsPickerBuilder(activity, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                T option1 = options != null ? options.get(options1) : null;
                // Levels are nested by index: with first index 1 and second index 0 the item is
                // secondOptions.get(1).get(0); a level is read only when every level above it was
                // supplied.
                T option2 = options != null && secondOptions != null ? secondOptions.get(options1).get(options2) : null;
                T option3 = options != null && secondOptions != null && thirdOptions != null ? thirdOptions.get(options1).get(options2).get(options3) : null;
                pickerView.dismiss();
                dismiss();
                // The listener is called only when a first-level list was set; the second and
                // third items may be null, matching the listener's annotations.
                if (option1 == null) {
                    return;
                }
                listener.onOptionsSelected(OptionsPickerPopup.this, option1, option2, option3);
            }
        }).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.dismiss();
                dismiss();
            }
        }).setCancelText("").setSubmitText("");
        // The picker is drawn inside this popup's content, so the root of the picker layout must
        // be a ViewGroup or this cast fails.
        builder.setDecorView((ViewGroup) getContentView());
        pickerView = builder.build();
        // Showing the picker at once attaches it to the popup's content before any options are
        // set.
        pickerView.show(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_common_picker;
    }

    public void show() {
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        hideSoftInput();
        // A selection or cancel dismisses the picker, so it is shown again here to let the same
        // popup be reopened.
        if (!pickerView.isShowing()) {
            pickerView.show(false);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        hideSoftInput();
        if (!pickerView.isShowing()) {
            pickerView.show(false);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private void hideSoftInput() {
        if (activity != null) {
            View v = activity.getWindow().peekDecorView();
            // 强制隐藏键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the activity decor view's window token so it does not
            // cover the bottom popup.
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    public OptionsPickerPopup<T> setOptions(final List<T> options) {
        // Single-level variant; the second and third levels stay null, so only option1 is
        // reported.
        setOptions(options, null, null);
        return this;
    }

    public OptionsPickerPopup<T> setOptions(final List<T> options1, final List<List<T>> options2) {
        setOptions(options1, options2, null);
        return this;
    }

    public OptionsPickerPopup<T> setOptions(final List<T> options, final List<List<T>> secondOptions, final List<List<List<T>>> thirdOptions) {
        this.options = options;
        this.secondOptions = secondOptions;
        this.thirdOptions = thirdOptions;
        pickerView.setPicker(options, secondOptions, thirdOptions);

        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets the
        // container take its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        pickerView.getDialogContainerLayout().measure(widthMeasureSpec, heightMeasureSpec);
        // The popup's height follows the measured picker, so setOptions must be called before show
        // for the popup to fit its content.
        setHeight(pickerView.getDialogContainerLayout().getMeasuredHeight());
        setWidth(ScreenUtils.getScreenWidth(activity));
        return this;
    }

    /**
     * Interface definition for a callback triggered after an option(s) was selected
     */
    public interface OnOptionsSelectListener<V> {
        void onOptionsSelected(OptionsPickerPopup<V> options, @NonNull V option1, @Nullable V option2, @Nullable V option3);
    }
}
