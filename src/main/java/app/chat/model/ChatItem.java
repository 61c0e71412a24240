package app.chat.model;

/** One item of a graphic message: a title, a picture and where it leads. */
public class ChatItem {

    public String title;
    public String imageUrl;
    public String url;

    @Override
    public String toString() {
        return "[图文] " + title;
    }
}
