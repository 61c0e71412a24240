/*
 * Text input dialog with a title, hint and optional length limit. The dialog registers itself as
 * the edit box's text watcher, and each change is copied into the confirm button's tag. Tapping
 * confirm passes that tag text to the listener, then dismisses unless dismissOnConfirm is false.
 * Cancel dismisses without notifying the listener.
 */
package app.treeselect;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import ui.dialog.BaseDialog;
import app.ui.dialog.DialogViewHolder;
import com.zaltefen.jalratec.R;

public class InputDialog extends BaseDialog implements TextWatcher {
    public String title = "提示";
    public String text;
    public String hint = "";
    /**
     * Maximum input length; 0 or less applies no length filter.
     */
    public int maxLength;
    /**
     * When false, the dialog stays open after onConfirm and the listener may dismiss it through
     * the dialog it receives.
     */
    public boolean dismissOnConfirm = true;

    public InputListener listener;
    /**
     * Holds the current text in its tag; it is assigned in onBindView before the watcher can fire.
     */
    public View confirmButton;

    public InputDialog(@NonNull Context context) {
        super(context);
    }

    public InputDialog setText(String text) {
        this.text = text;
        return this;
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialog setMaxLength(int max) {
        this.maxLength = max;
        return this;
    }

    public InputDialog setListener(InputListener listener) {
        this.listener = listener;
        return this;
    }

    public InputDialog setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input;
    }

    @Override
    public void onBindView(final DialogViewHolder holder, final BaseDialog dialog) {
        final EditText messageEdit = (EditText) holder.findView(R.id.messageEdit);
        confirmButton = holder.findView(R.id.yesBtn);

        holder.setText(R.id.titleTv, title);
        messageEdit.setHint(hint);
        // The confirm button's tag is set only from onTextChanged, so the watcher comes before the
        // preset text. With neither, onConfirm receives an empty string.
        messageEdit.addTextChangedListener(this);
        if(text != null) {
            holder.setText(R.id.messageEdit, text);
        }
        // Replaces any existing filters on the edit box with a single length filter.
        if(maxLength > 0) {
            messageEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }

        // Dismisses only; the listener is not called.
        holder.findView(R.id.noBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputDialog.this.dismiss();

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An untouched field yields "" through the null-tag check; the listener is skipped
                // if none was set.
                if (null != listener) {
                    listener.onConfirm(v.getTag() == null ? "" : (String)v.getTag(), InputDialog.this);
                }
                // Runs after onConfirm, so the listener sees the dialog while it is still showing.
                if(dismissOnConfirm) {
                    InputDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the preset text, so the tag always mirrors the field's
        // content.
        confirmButton.setTag(s == null? "" : s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface InputListener{

        void onConfirm(String result, InputDialog dialog);
    }
}
