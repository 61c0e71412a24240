/*
 * Holds either a timestamp or a value of type T, each set by its own constructor; DateGrouper uses
 * timestamp-only instances as day markers.
 */
package app.util.date;

public class DateItem<T> {
    public DateItem(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long timestamp;
    public T value;

    public T getValue() {
        return value;
    }

    public DateItem(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
