package app.chat.model;

/** A session pinned on the desktop client. */
public class PcSessionTop {

    public String value;

    @Override
    public String toString() {
        return value;
    }
}
