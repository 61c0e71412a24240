/*
 * Response payload for a single notice with title, content and time, all kept as strings; the time
 * is neither parsed nor checked here.
 */
package app.chat.model.notice;

import app.net.model.ResponseData;

public class NoticeBean extends ResponseData {

    public String title;

    public String content;

    public String time;

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

}
