package app.address

import core.money.Money

/**
 * Data class, so results with equal orders, amount and flag compare equal.
 */
data class PaySuccessResult(
    val orderNos: List<String>,
    val totalAmount: Money,
    val gotoOrderListAfterPay: Boolean
) : PayResult()
