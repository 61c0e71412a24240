/*
 * Plain data for one notification: title, content, tag and extra text, plus a timestamp that
 * starts at the creation time.
 */
package app.notify2;

/**
 * @Description:通知的Item
 */
public class NotifyItem {

    public NotifyItem() {
    }

    public String title;
    public String content;
    /**
     * Passed as the notification tag together with the item's hashCode id.
     */
    public String tag;
    public String extra;
    public long timestamp;

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    {
        // The instance initializer runs on every construction, so timestamp is in epoch
        // milliseconds at creation unless setTimestamp replaces it.
        timestamp = System.currentTimeMillis();
    }
}
