/*
 * Shows the given bank list in a dialog, lets the user mark one entry, and reports it to a
 * listener on confirm. The dialog keeps the caller's list and changes each item's selected flag in
 * place, while selectedBank tracks the current choice. A row bound with selected already true
 * becomes selectedBank, and a row click rewrites all flags and rebinds the list.
 */
package app.withdraw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardActivity;

import app.task.image.loader.ImageLoader2;
import app.ui.adapter.ViewHolderAdapter;
import ui.dialog.DialogBuilder;
import app.ui.dialog.DialogViewHolder;
import app.ui.dialog.LayoutDialog;

import app.R2;

import java.util.List;

/**
 * 选择银行卡弹窗
 */
public class BankSelectDialog extends LayoutDialog {

	public List<BankItem> banks;
	/**
	 * Null until a row bound with selected true, or a row click, sets it; the OK button passes it
	 * to the listener as it is, so the listener can receive null.
	 */
	public BankItem selectedBank;
	public OnBankSelectListener listener;

	public interface OnBankSelectListener {
		void onBankSelected(BankItem bank);
	}

	public BankSelectDialog(Context context, List<BankItem> banks, OnBankSelectListener listener) {
		super(context, R2.LayoutIds.dialog_bank_select);
		this.banks = banks;
		this.listener = listener;
	}

	@Override
	public void convert(Dialog dialog, DialogBuilder dialogBuilder) {
		super.convert(dialog, dialogBuilder);

		ListView listView = (ListView) findView(R2.IdRes.listView);
		ViewHolderAdapter<BankItem> adapter = new ViewHolderAdapter<BankItem>(context, banks, R2.LayoutIds.dialog_item_bank_select) {
			@Override
			public void convert(DialogViewHolder holder, final BankItem bank, final int position) {
				holder.setText(R2.IdRes.channelNameTv, bank.getName());
				holder.setText(R2.IdRes.channelDescTv, bank.getDescription());
				holder.setChecked(R2.IdRes.cb_select,bank.isSelected());
				ImageLoader2.getInstance().load(bank.getIconUrl()).into(holder.findView(R2.IdRes.channelIv));

				// Binding a preselected row records it, so confirming without a click still
				// returns the entry that came in selected.
				if (bank.isSelected()) {
					selectedBank = bank;
				}

				holder.findView(R2.IdRes.rv_background).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 只选中被点击的一项，其余取消选择
						for (int i = 0; i < banks.size(); i++) {
							// With three banks and a click on position 1, items 0 and 2 become
							// false, item 1 becomes true and is stored as selectedBank, and
							// notifyDataSetChanged then redraws the checkboxes.
							if (i == position) {
								selectedBank = banks.get(i);
								banks.get(i).setSelected(true);
							} else {
								banks.get(i).setSelected(false);
							}
						}
						notifyDataSetChanged();
					}
				});
			}
		};
		listView.setAdapter(adapter);

		// 添加银行卡按钮点击事件
		findView(R2.IdRes.addBankTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// context must be an Activity or this cast throws; the dialog closes after the
				// card screen is started.
				BankCardActivity.start((Activity) context);
				dialog.dismiss();
			}
		});

		// 确认按钮点击事件
		findView(R2.IdRes.okBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onBankSelected(selectedBank);
				dialog.dismiss();
			}
		});

		// 取消按钮点击事件
		findView(R2.IdRes.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
