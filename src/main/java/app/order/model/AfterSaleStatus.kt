/*
 * Lists the after-sale states of an order, each constant pairing its name with the display label
 * held in text.
 */
package app.order.model

enum class AfterSaleStatus(val text: String) {
    AFTER_FAILED("售后失败"),               // 售后失败
    AFTER_SUCCESS("退款成功"),              // 退款成功
    CANCEL_AFTER("取消售后"),               // 取消售后
    INIT("初始态"),                      // 初始态
    REFUNDING("退款中"),                    // 退款中
    WAIT_AUDIT("待审核"),                  // 待审核
    WAIT_BUYER_DELIVERY("待买家发货"),      // 待买家发货
    WAIT_SELLER_HANDLE("待卖家收货")        // 待卖家收货
}
