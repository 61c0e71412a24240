package app.chat.model;

/** A forwarded article: its title and address. */
public class ArticleMessage {

    public String title;
    public String url;

    @Override
    public String toString() {
        return "[文章] " + title;
    }
}
