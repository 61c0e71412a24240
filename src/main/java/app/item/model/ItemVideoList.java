/*
 * Holds one page of items, split into videoItems and normalItems, with paging info. Both lists
 * share the same inner entry class.
 */
package app.item.model;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class ItemVideoList implements Model {

    public PageInfo paginator;

    public List<VideoItem> videoItems;
    public List<VideoItem> normalItems;

    public class VideoItem implements Model {
        public String id;
        public String name;
        /**
         * Each entry also carries its own isVideo flag, apart from which list holds it.
         */
        public boolean isVideo;
        public double virtualPrice;
        public String city;
        public String picUrl;
        public String videoUrl;
        public String videoCoverUrl;
        public String salesCount;
        public double price;
        public String title;
        public String subTitle;
    }
}
