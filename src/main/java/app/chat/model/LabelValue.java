package app.chat.model;

/** A group notice's line (member joined, left, renamed the group...). */
public class LabelValue {

    public String label;
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
