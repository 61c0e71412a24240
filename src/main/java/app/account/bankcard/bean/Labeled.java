/*
 * Contract for an item that exposes a name, a message and a numeric value.
 */
package app.account.bankcard.bean;

public interface Labeled {
    String name();
    String message();
    Number value();
}
