/*
 * Order states, each paired with a display label, plus a lookup from a status name to that label.
 */
package app.order.model

enum class OrderStatus2(val text: String) {
    /**
     * ALL has an empty label.
     */
    ALL(""),
    REFUNDING("退款中"),
    END_ACTIVIST("交易成功"),
    TRADING_CLOSE("交易关闭"),
    TRADING_SUCCESS("交易成功"),
    WAIT_DELIVERY("买家已付款"),
    WAIT_RECEIVE("卖家已发货"),
    WAIT_PAY("等待买家付款"),
    WAIT_EVALUATION("待评价");

    companion object {
        /**
         * Only six constants are mapped. ALL, REFUNDING, WAIT_EVALUATION, unknown names and null
         * all return "". END_ACTIVIST and TRADING_SUCCESS give the same label.
         */
        fun fromName(name: String?): String {
            return when (name) {
                END_ACTIVIST.name -> END_ACTIVIST.text
                TRADING_CLOSE.name -> TRADING_CLOSE.text
                TRADING_SUCCESS.name -> TRADING_SUCCESS.text
                WAIT_DELIVERY.name -> WAIT_DELIVERY.text
                WAIT_RECEIVE.name -> WAIT_RECEIVE.text
                WAIT_PAY.name -> WAIT_PAY.text
                else -> ""
            }
        }
    }
}
