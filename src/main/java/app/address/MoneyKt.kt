/*
 * Adds plus and minus operators to Money, taking either another Money or any Number. A Number is
 * first turned into Money through its double value.
 */
package app.address

import app.core.android.base.money.Money

operator fun Money.plus(money: Money): Money {
    return add(money)
}

operator fun Money.minus(money: Money): Money {
    return subtract(money)
}

operator fun Money.plus(number: Number): Money {
    return add(number.toMoney())
}

operator fun Money.minus(number: Number): Money {
    return subtract(number.toMoney())
}

fun Number.toMoney(): Money {
    return Money(this.toDouble())
}

/**
 * The same conversion called as a plain function, as in toMoney(0).
 */
@JvmName("numberToMoney")
fun toMoney(number: Number): Money = number.toMoney()
