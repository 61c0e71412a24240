/*
 * Binds each account log entry into an item_coupon_detail row, showing its memo, the balance after
 * the transaction, a signed amount with an expense or income label, and the raw transaction time.
 */
package app.account.coupon;

import com.obrorio.android.core.framework.ApplicationAgent;
import com.zaltefen.jalratec.R;

import app.core.android.base.money.Money;
import app.ui.recycler.EmptyQuickAdapter;
import app.fund.account.model.AccountLogList;
import com.chad.library.adapter.base.BaseViewHolder;

public class CouponDetailAdapter extends EmptyQuickAdapter<AccountLogList.AccountLog> {

    public CouponDetailAdapter() {
        super(R.layout.item_coupon_detail);
    }

    @Override
    public void convertItem(BaseViewHolder helper, AccountLogList.AccountLog item) {
        helper.setText(R.id.tipTv, item.memo);
        helper.setText(R.id.leftMoneyTv, "余额" + new Money(item.balanceAfter).toString());
        // A direction code of "O" shows the amount with "-", the label 支出 and the normal text
        // colour. "I" shows "+", the label 收入 and main red. For any other code moneyTv and
        // useMoneyTv are not set, so a recycled row keeps the values it last showed.
        if ("O".equals(item.transDirection.getName())) {
            helper.setText(R.id.moneyTv, "-" + new Money(item.transAmount).toString());
            helper.setText(R.id.useMoneyTv, "支出");
            helper.setTextColor(R.id.moneyTv,ApplicationAgent.getInstance().getApplication().getResources().getColor(R.color.text_color_normal));
        } else if ("I".equals(item.transDirection.getName())) {
            helper.setText(R.id.moneyTv, "+" + new Money(item.transAmount).toString());
            helper.setText(R.id.useMoneyTv, "收入");
            helper.setTextColor(R.id.moneyTv,ApplicationAgent.getInstance().getApplication().getResources().getColor(R.color.main_red));
        }
        // The transaction time is shown through String.valueOf, with no date formatting.
        helper.setText(R.id.gmtCreateTv, String.valueOf(item.gmtTrans));
    }
}
