/*
 * Carries the content of one share: a title plus optional images, music, video, web page and
 * mini-program payloads. Each payload sits in its own nullable field with a plain getter and
 * setter, and whoever builds the share fills the fields that the target needs. The nested message
 * classes share a title, a description and an image through ShareMessageBase. Several getters
 * return an existing field under a second name, so the same object can be read with different
 * vocabularies.
 */
package app.share2;

import java.util.List;

public class ShareConfig {
    public String title;
    /** Several images, each with its thumb. */
    public List<ShareItemPair> items;
    /** One image with its thumb. */
    public ShareItemPair content;
    /**
     * A single image, typed as ShareImageItem but holding the same pair of ShareItems as content.
     */
    public ShareImageItem image;
    /** Music to share. */
    public ShareMusicMessage music;
    /** A video to share. */
    public ShareVideoMessage video;
    /** A web page to share. */
    public ShareWebMessage web;
    /** A mini-program page to share. */
    public ShareMessage miniProgram;

    public ShareImageItem getImage() {
        return image;
    }

    public ShareItemPair getContent() {
        return content;
    }

    public ShareMessage getMiniProgram() {
        return miniProgram;
    }

    public List<ShareItemPair> getItems() {
        return items;
    }

    public ShareVideoMessage getVideo() {
        return video;
    }

    public String getTitle() {
        return title;
    }

    public ShareWebMessage getWeb() {
        return web;
    }

    public ShareMusicMessage getMusic() {
        return music;
    }

    public void setImage(ShareImageItem image) {
        this.image = image;
    }

    public void setMiniProgram(ShareMessage miniProgram) {
        this.miniProgram = miniProgram;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(ShareItemPair content) {
        this.content = content;
    }

    public void setItems(List<ShareItemPair> items) {
        this.items = items;
    }

    public void setMusic(ShareMusicMessage music) {
        this.music = music;
    }

    public void setVideo(ShareVideoMessage video) {
        this.video = video;
    }

    public void setWeb(ShareWebMessage web) {
        this.web = web;
    }

    /**
     * Holds two ShareItems; getBitmap returns first and getFile returns second, so whatever the
     * setters store is what those getters hand back.
     */
    public static class ShareItemPair {
        public ShareItem first;
        public ShareItem second;

        public ShareItem getBitmap() {
            return first;
        }

        public ShareItem getFile() {
            return second;
        }

        public void setFirst(ShareItem first) {
            this.first = first;
        }

        public void setSecond(ShareItem second) {
            this.second = second;
        }
    }

    /**
     * Adds nothing to ShareItemPair; it only gives the image field its own type.
     */
    public static class ShareImageItem extends ShareItemPair {
    }

    public static class ShareMessageBase {
        public String description;
        public String title;
        public ShareItem image;

        public String getDescription() {
            return description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ShareItem getImage() {
            return image;
        }

        /**
         * Returns the same field as getImage, so a message's thumb and its image are always one
         * ShareItem.
         */
        public ShareItem getThumb() {
            return image;
        }

        public void setImage(ShareItem image) {
            this.image = image;
        }
    }

    public static class ShareWebMessage extends ShareMessageBase {
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ShareMusicMessage extends ShareMessageBase {
        public String musicUrl;

        public String getMusicUrl() {
            return musicUrl;
        }

        /**
         * Returns musicUrl, the same value as getMusicUrl, so music and video can both be read
         * through getUrl.
         */
        public String getUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }
    }

    public static class ShareVideoMessage extends ShareMessageBase {
        public String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Returns videoUrl, the same value as getVideoUrl.
         */
        public String getUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Reuses its text, link and summary fields for mini-program data, as the getUrl, getUserName
     * and getPath getters show.
     */
    public static class ShareMessage extends ShareMessageBase {
        public String text;
        public String link;
        /**
         * An int resource id; it is 0 unless setThumbResId is called.
         */
        public int thumbResId;
        public String summary;
        /** The mini program's version: 0 release, 1 test, 2 preview. */
        public int miniProgramType;

        /** As a mini-program page: text is the web page shown where mini programs are not supported, link the mini program's user name and summary its page path. */
        public String getUrl() {
            return text;
        }

        public String getUserName() {
            return link;
        }

        /**
         * Returns summary, so setSummary also sets the mini-program path.
         */
        public String getPath() {
            return summary;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public int getThumbResId() {
            return thumbResId;
        }

        public String getSummary() {
            return summary;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setThumbResId(int thumbResId) {
            this.thumbResId = thumbResId;
        }

        /**
         * The constants live in an annotation type; interface fields are implicitly public static
         * final, so they are read as ShareMessage.MessageType.TYPE_WEB and so on.
         */
        public @interface MessageType {
            int TYPE_TEXT = 0;
            int TYPE_IMAGE = 1;
            int TYPE_WEB = 2;
        }
    }

}
