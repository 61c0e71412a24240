/*
 * Holds a total with low and high bounds as doubles. toBigDecimal goes through BigDecimal.valueOf,
 * which uses the double's shortest string form, so 0.1 becomes 0.1 and not its long binary
 * expansion.
 */
package app.account.bankcard.bean;

import java.math.BigDecimal;

public class Amount {

    public double total;
    public double low;
    public double high;

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getTotal() {
        return total;
    }

    public BigDecimal toBigDecimal() {
        return BigDecimal.valueOf(total);
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
