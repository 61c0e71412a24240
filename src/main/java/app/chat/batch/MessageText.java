package app.chat.batch;

/** Posted on the event bus when a held voice recording is to be sent: the recorded file's name. */
public class MessageText {

    public final String text;

    public MessageText(String text) {
        this.text = text;
    }
}
