/*
 * Builds and shows a payment dialog for an order, where the user chooses whether to apply an
 * available amount (labelled as a red-packet payment). The constructor hands a PayViewBinder to
 * the builder chain and shows the dialog at once. bindContent fills in the labels and attaches the
 * listeners. Toggling the checkbox only rewrites the red-packet label. The pay button reads the
 * checkbox at click time, passes either the available amount or 0 to BalanceCallback, then
 * dismisses.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaltefen.jalratec.R;

import app.order.api.model.AvailableAmountInfo;
import app.order.api.model.OrderDetail;
import app.ui.dialog.DialogViewHolder;
import ui.dialog.BaseDialog;
import ui.dialog.ContentBinder;
import ui.dialog.DialogBuilderImpl;
import ui.dialog.DialogBuilder;
import app.core.android.base.money.Money;
/**
 * 支付的弹框
 */
public class PayDialog extends DialogBuilderImpl {

    public PayDialog(Context context, OrderDetail orderDetail, AvailableAmountInfo availableAmountInfo, BalanceCallback balanceCallback) {
        super(context);
        ContentBinder binder = new PayViewBinder(balanceCallback,availableAmountInfo,context,orderDetail);
        // The dialog is shown inside the constructor, so constructing a PayDialog is enough to
        // display it. Touching outside does not cancel it.
        create(context)
                .setLayoutRes(R.layout.dialog_pay)
                .setContentBinder(binder)
                .setDimAmount(0.3f)
                .setAnimationStyle(20)
                .setCancelOnTouchOutside(false)
                .setMargin(-1)
                .show();
    }

    /**
     * 支付的 Button 的callback
     */
    public interface BalanceCallback {
        /**
         * 选择余额支付的回调
         *
         * @param balance 余额
         */
        void onBalanceSelected(double balance);
    }


    /**
     * Keeps the callback and order data captured at construction; the nested listeners reach them
     * through PayViewBinder.this.
     */
    public class PayViewBinder implements ContentBinder {

        private final BalanceCallback balanceCallback;
        private final AvailableAmountInfo availableAmountInfo;
        private final Context context;
        private final OrderDetail orderDetail;

        public PayViewBinder(BalanceCallback balanceCallback, AvailableAmountInfo availableAmountInfo, Context context, OrderDetail orderDetail) {
            this.balanceCallback = balanceCallback;
            this.availableAmountInfo = availableAmountInfo;
            this.context = context;
            this.orderDetail = orderDetail;
        }

        /**
         * Runs once the content view exists. Every label is written here once, and only
         * tv_coupon_use changes later, through BalanceCheckedListener.
         */
        @Override
        public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
            holder.findView(R.id.toPayBtn).setOnClickListener(new PayClickListener(holder, dialog));

            holder.findView(R.id.closeIv).setOnClickListener(new CloseClickListener(dialog));

            holder.findView(R.id.tv_coupon_use).setOnClickListener(new CouponClickListener());

            CheckBox checkBox = holder.findView(R.id.balancePayCb);
            // Only reacts to later toggles. The coupon label set below starts from the checkbox's
            // initial state.
            checkBox.setOnCheckedChangeListener(new BalanceCheckedListener(holder));

            ((TextView) holder.findView(R.id.tv_coupon_use)).setText("红包支付 ¥" + (checkBox.isChecked() ? new Money(availableAmountInfo.availableAmount).toString() : "0.00"));
            ((TextView) holder.findView(R.id.tv_coupon_available)).setText("可使用 ¥ " + new Money(availableAmountInfo.availableAmount).toString());
            ((TextView) holder.findView(R.id.totalAmountTv)).setText("¥ " + new Money(orderDetail.orderAmountTotal).toString());
            ((TextView) holder.findView(R.id.allCountTv)).setText("(共" + countItems(orderDetail) + "件)");
            ((TextView) holder.findView(R.id.toPayBtn)).setText("确认支付¥" + new Money(orderDetail.orderAmountTotal).toString());
        }

        public class BalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

            private  final DialogViewHolder  holder;

            public BalanceCheckedListener(DialogViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked branch concatenates the Money directly instead of calling toString
                // as bindContent does. The unchecked branch always shows 0.00.
                if (isChecked) {
                    ((TextView) holder.findView(R.id.tv_coupon_use)).setText("红包支付 ¥" + new Money(availableAmountInfo.availableAmount));
                } else {
                    ((TextView) holder.findView(R.id.tv_coupon_use)).setText("红包支付 ¥0.00");
                }
            }
        }


        /**
         * 点击付款按钮
         */
        public class PayClickListener implements View.OnClickListener {
            private final PayViewBinder payViewBinder;
            private final DialogViewHolder holder;
            private final BaseDialog dialog;

            public PayClickListener(DialogViewHolder holder, BaseDialog dialog) {
                this.payViewBinder = PayViewBinder.this;
                this.holder = holder;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                CheckBox checkBox = holder.findView(R.id.balancePayCb);
                boolean isChecked = checkBox.isChecked();
                // The amount comes from the checkbox state, not from the label text:
                // availableAmount when checked, 0 otherwise. Dismissal happens only after the
                // callback returns.
                payViewBinder.balanceCallback.onBalanceSelected(isChecked ? payViewBinder.availableAmountInfo.availableAmount : 0);
                dialog.dismiss();
            }
        }



        /**
         * Closes the dialog without calling BalanceCallback, so closing reports no payment choice.
         */
        public class CloseClickListener implements View.OnClickListener {
            private final BaseDialog dialog;

            public CloseClickListener(BaseDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }

        public  class CouponClickListener implements View.OnClickListener {
            private final PayViewBinder payViewBinder;

            public CouponClickListener() {
                this.payViewBinder = PayViewBinder.this;
            }

            @Override
            public void onClick(View v) {
                // Shows the prompt text from availableAmountInfo in a message dialog with a 确定
                // button.
                DialogBuilder.showMessage(payViewBinder.context, "确定", null, payViewBinder.availableAmountInfo.prompt);
            }
        }
    }
    /**
     * Sums goodsCount over the goods snapshots to get the total quantity, not the number of lines.
     * For example, counts 2 and 3 give 5, and an empty list gives 0.
     */
    private int countItems(OrderDetail orderDetail) {
        int count = 0;
        for (int i = 0; i < orderDetail.orderGoodsSnapshotSimpleClients.size(); i++) {
            count += orderDetail.orderGoodsSnapshotSimpleClients.get(i).goodsCount;
        }
        return count;
    }

}
