package com.zaltefen.jalratec.ui.aftersale;

/** The refund application with the goods sent back (type REFUND_AND_RETURN), opened by route. */
public class RefundWithReturnCommodityActivity extends RefundNotReturnCommodityActivity {

    @Override
    protected String getReturnsType() {
        return "REFUND_AND_RETURN";
    }

    @Override
    public String getToolbarTitle() {
        return "申请退货退款";
    }
}
