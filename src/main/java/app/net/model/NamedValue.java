/*
 * Contract for an item that exposes a name, a number and a message.
 */
package app.net.model;

public interface NamedValue {
    String name();
    Number value();
    String message();
}
