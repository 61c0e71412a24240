package app.chat.model;

/** Do-not-disturb set for a session on the desktop client. */
public class PcMuteMessage {

    public String value;

    @Override
    public String toString() {
        return value;
    }
}
