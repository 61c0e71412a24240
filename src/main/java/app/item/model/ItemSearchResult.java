/*
 * Holds a page of search items with paging info. SearchItem is an inner class, so it can only be
 * built through an instance, as in new ItemSearchResult().new SearchItem().
 */
package app.item.model;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class ItemSearchResult implements Model {

    public PageInfo paginator;

    public List<SearchItem> list;

    public class SearchItem implements Model {
        public String id;
        public String name;
        /**
         * These two flags have no counterpart in ItemSearchList entries, so converted items leave
         * them false.
         */
        public boolean isVideo;
        public boolean isActive;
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
