package app.chat.model;

/** A custom image message's body: the picture's address and size. */
public class ImageMessage {

    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "[图片]";
    }
}
