package app.chat.model;

/** A plain notice's body: its text. */
public class SessionBrief {

    public String name;

    @Override
    public String toString() {
        return name;
    }
}
