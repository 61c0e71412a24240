package app.address

import core.money.Money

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

/**
 * Converts through Double, so Long values beyond 2^53 lose precision before becoming Money.
 */
fun Number.toMoney(): Money {
    return Money(this.toDouble())
}
