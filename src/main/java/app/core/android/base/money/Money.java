package app.core.android.base.money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An immutable amount of money in yuan, kept as a decimal so that sums and products stay exact
 * (9.90 × 2 is 19.80, not a float sum). Text forms round half up to cents.
 */
public class Money implements Comparable<Money>, Serializable {

    public final BigDecimal amount;

    public Money(double amount) {
        this(BigDecimal.valueOf(amount));
    }

    public Money(BigDecimal amount) {
        this.amount = amount;
    }

    public Money add(Money other) {
        return new Money(amount.add(other.amount));
    }

    public Money subtract(Money other) {
        return new Money(amount.subtract(other.amount));
    }

    public Money multiply(double factor) {
        return new Money(amount.multiply(BigDecimal.valueOf(factor)));
    }

    public boolean isEqualTo(Money other) {
        return compareTo(other) == 0;
    }

    @Override
    public int compareTo(Money other) {
        return amount.compareTo(other.amount);
    }

    /**
     * Two decimals, for example "19.80" or "0.00".
     */
    public String format() {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public String formatPrice() {
        return format();
    }

    /**
     * Rounded to cents without trailing zeros, for example "19.8" or "20".
     */
    public String toSimpleString() {
        BigDecimal cents = amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return (cents.scale() < 0 ? cents.setScale(0) : cents).toPlainString();
    }

    @Override
    public String toString() {
        return format();
    }
}
