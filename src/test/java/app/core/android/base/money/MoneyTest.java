package app.core.android.base.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The cart and order totals rest on Money: sums of price × amount must stay exact and show in cents.
 */
public class MoneyTest {

    @Test
    public void cartTotalIsExactAndShownInCents() {
        // 9.90 × 3 + 0.1 × 3 is 30.00 exactly; a double sum would give 29.999999999999996.
        Money total = new Money(0.0).add(new Money(9.9).multiply(3)).add(new Money(0.1).multiply(3));
        assertEquals("30.00", total.format());
        assertEquals("30", total.toSimpleString());
        assertTrue(total.isEqualTo(new Money(30)));
        assertEquals("19.8", new Money(9.9).multiply(2).toSimpleString());
        assertEquals("-0.01", new Money(1.005).subtract(new Money(1.015)).format());
    }
}
