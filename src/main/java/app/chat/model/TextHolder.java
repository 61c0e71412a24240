package app.chat.model;

/** A graphic message's body: its items as JSON text. */
public class TextHolder {

    public String value;

    public String getValue() {
        return value;
    }
}
