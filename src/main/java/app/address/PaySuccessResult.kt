/*
 * The success case of PayResult, holding order numbers, a Money total and a flag.
 */
package app.address

import app.core.android.base.money.Money

data class PaySuccessResult(
    val orderNos: List<String>,
    val totalAmount: Money,
    val gotoOrderListAfterPay: Boolean
) : PayResult()
