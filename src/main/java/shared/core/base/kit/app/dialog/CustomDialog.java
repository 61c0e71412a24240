/*
 * Builder keeps each setting in a field with a default until build runs. build passes the context
 * and layout id to the constructor, applies every setting through BaseDialog's setters and then
 * calls create().
 */
package shared.core.base.kit.app.dialog;

import android.content.Context;
import android.view.ViewGroup;

import ui.dialog.BaseDialog;

/**
 * A dialog of one layout, built by its Builder (size, dim, cancelable); its views can be looked up
 * as soon as it is built.
 */
public class CustomDialog extends BaseDialog {

    public CustomDialog(Context context, int layout) {
        super(context);
        // layoutRes is inherited from BaseDialog and set here, before build calls create().
        this.layoutRes = layout;
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults are wrap-content for both sides, a dim of 0.3 and cancelable, used for any
         * setter the caller skips.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float dimAmount = 0.3f;
        private boolean cancelable = true;
        private int layout;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, layout);
            dialog.setWidth(width);
            dialog.setHeight(height);
            dialog.setDimAmount(dimAmount);
            dialog.setCancelable(cancelable);
            // Runs after every setter, so create sees the final settings. Each build makes a new
            // dialog from the same fields, so one builder can produce several dialogs.
            dialog.create();
            return dialog;
        }
    }
}
