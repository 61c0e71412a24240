package app.chat.model;

/** The line a recalled message leaves behind. */
public class ChatLine {

    public String value;

    @Override
    public String toString() {
        return value;
    }
}
