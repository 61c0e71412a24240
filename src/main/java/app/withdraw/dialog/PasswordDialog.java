/*
 * Asks for a payment password in a dialog and hands the entered string to a listener. When the
 * password view reports finished input, the dialog reads the text, calls the listener and then
 * closes.
 */
package app.withdraw.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import calendar.callback.multi.MultiStepCallback;
import ui.dialog.BaseDialog;
import app.ui.dialog.DialogViewHolder;

import com.android.commonui.view.password.PasswordView;

import app.R2;

/**
 * 输入密码弹窗
 */
public class PasswordDialog extends BaseDialog {

	public OnPasswordListener passwordListener;

	public PasswordDialog(@NonNull Context context, OnPasswordListener listener) {
		super(context);
		this.passwordListener = listener;
	}


	public interface OnPasswordListener {
		void onPasswordEntered(String password);
	}

	@Override
	public int getLayoutId() {
		return R2.LayoutIds.account_ui_dialog_pay_pwd;
	}

	@Override
	public void convert(DialogViewHolder holder, BaseDialog dialog) {
		final PasswordView passwordInputView = (PasswordView) holder.findView(R2.IdRes.pwdView);
		passwordInputView.setOnFinishInput(new MultiStepCallback() {
			// The finish callback's onStart is where the password is read; the listener runs
			// before dismiss, and passwordListener must not be null.
			@Override
			public void onStart() {
				String password = passwordInputView.getStrPassword();
				passwordListener.onPasswordEntered(password);
				PasswordDialog.this.dismiss();
			}

			@Override
			public void onEnd() {

			}

			@Override
			public void onChange() {

			}
		});
	}
}
