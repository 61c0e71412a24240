package app.chat.model;

/** A task notice's body: what it is about and when it was sent. */
public class ContactInfo {

    public String title;
    public String content;
    public Long timestamp;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return content;
    }
}
