/*
 * Collects a refund amount, a reason and a memo, then submits them as an order-returns request
 * together with the order number and goods link id from the starting intent. The returns type
 * comes from getReturnsType, which subclasses override to reuse the whole flow. Success arrives on
 * the service's returnsNoInfo live data. The observer shows a toast, opens the after-sale detail
 * with the same two extras and closes this screen.
 */
package com.zaltefen.jalratec.ui.aftersale;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsApplyRequestModel;

import app.framework.ServiceRegistry;

/**
 * The refund application that the order detail and the service-type chooser open by route with
 * "orderNo" and "orderGoodsLinkId": refund amount, reason and note, sent as an orderReturnsApply of
 * type REFUND; once the server gives the returns number the after-sale detail opens.
 */
public class RefundNotReturnCommodityActivity extends BaseAfterSaleActivity {
    private IOrderService orderService;

    protected String getReturnsType() {
        return "REFUND";
    }

    @Override
    public String getToolbarTitle() {
        return "申请退款";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        orderService = ((IOrderService) ServiceRegistry.getInstance().getService(IOrderService.class.getName())).newOrder();
        orderService.getLiveData().returnsNoInfo.observe(this, task -> {
            task.callback.handle(task.token);
            showToast("申请已提交");
            ARouter.getInstance().build("/app/AftersaleDetailActivity")
                    .withString("orderNo", getIntent().getStringExtra("orderNo"))
                    .withString("orderGoodsLinkId", getIntent().getStringExtra("orderGoodsLinkId"))
                    .navigation(this);
            finish();
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String amount = ((EditText) findViewById(R.id.et_refund_amount)).getText().toString().trim();
        String reason = ((EditText) findViewById(R.id.et_reason)).getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty and nothing
        // is sent. The memo is not checked and may be empty.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(reason)) {
            showToast("请填写退款金额和退款原因");
            return;
        }
        OrderReturnsApplyRequestModel model = new OrderReturnsApplyRequestModel();
        model.orderNo = getIntent().getStringExtra("orderNo");
        model.orderGoodsLinkId = getIntent().getStringExtra("orderGoodsLinkId");
        model.returnsType = getReturnsType();
        model.reason = reason;
        model.memo = ((EditText) findViewById(R.id.et_memo)).getText().toString().trim();
        try {
            // The amount is parsed last, so a non-numeric amount such as "12a" stops here with a
            // toast and no dialog or request, while "12.5" becomes 12.5.
            model.refundAmount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            showToast("退款金额有误");
            return;
        }
        showProgressDialog("");
        // This activity is the callback, so BaseAfterSaleActivity hides the dialog when the
        // request finishes or the server answers false.
        orderService.orderReturnsApply(model).execute(this);
    }
}
