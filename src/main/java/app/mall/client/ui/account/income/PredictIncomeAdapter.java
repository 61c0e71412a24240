/*
 * Binds each commission record into an item_predict_income row. The creation time goes in the tip
 * slot, the order id in the balance slot and the memo in the time slot. The record's action type
 * then chooses the sign and colour of the change amount.
 */
package app.mall.client.ui.account.income;

import com.obrorio.android.core.framework.ApplicationAgent;
import com.zaltefen.jalratec.R;

import app.core.android.base.money.Money;
import app.net.model.AreaType;
import app.ui.recycler.EmptyQuickAdapter;
import app.jalratec.user.bean.CommissionPage;
import com.chad.library.adapter.base.BaseViewHolder;

public class PredictIncomeAdapter extends EmptyQuickAdapter<CommissionPage.CommissionRecord> {

    public PredictIncomeAdapter() {
        super(R.layout.item_predict_income);
    }

    @Override
    public void convertItem(BaseViewHolder helper, CommissionPage.CommissionRecord item) {
        helper.setText(R.id.tipTv, item.gmtCreate);
        // The order id is concatenated, so a null id shows as "订单号:null".
        helper.setText(R.id.leftMoneyTv, "订单号:" + item.orderId);
        // String.valueOf turns a null memo into the text "null" instead of clearing the view.
        helper.setText(R.id.gmtCreateTv, String.valueOf(item.memo));
        AreaType status = item.actionType;

        // Only "PAID" gets "+" and main_red. Every other action type gets "-" and
        // text_color_normal. A null actionType clears moneyTv and resets it to text_color_normal.
        if (status != null) {
            if ("PAID".equals(status.getName())) {
                helper.setText(R.id.moneyTv, "+" + new Money(item.changeAmount).toString());
                helper.setTextColor(R.id.moneyTv,ApplicationAgent.getInstance().getApplication().getResources().getColor(R.color.main_red));
            } else {
                helper.setText(R.id.moneyTv, "-" + new Money(item.changeAmount).toString());
                helper.setTextColor(R.id.moneyTv,ApplicationAgent.getInstance().getApplication().getResources().getColor(R.color.text_color_normal));
            }
        } else {
            // The explicit reset is needed because rows are recycled. Without it, a previous
            // record's amount and colour would stay on screen.
            helper.setText(R.id.moneyTv, "");
            helper.setTextColor(R.id.moneyTv,ApplicationAgent.getInstance().getApplication().getResources().getColor(R.color.text_color_normal));
        }


    }
}
