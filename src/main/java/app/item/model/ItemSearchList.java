/*
 * Holds one page of raw search entries and converts them into ItemSearchResult.SearchItem objects
 * through parse(). parse copies each shared field one to one, in list order. The paginator is not
 * carried over, so callers that need paging must read it from this object.
 */
package app.item.model;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemSearchList implements Model {

    public PageInfo paginator;
    public List<SearchListItem> list;

    // Converts the entries to the item type used by search results
    public List<ItemSearchResult.SearchItem> parse() {
        // A null list gives null rather than an empty list; an empty list gives a new empty list.
        if (list == null) {
            return null;
        }
        List<ItemSearchResult.SearchItem> items = new ArrayList<>();

        for (SearchListItem listItem : list) {
            // SearchItem is a non-static inner class, so every copy needs an ItemSearchResult
            // instance. A fresh one is created per entry and used for nothing else.
            ItemSearchResult.SearchItem searchItem = new ItemSearchResult().new SearchItem();
            searchItem.id = listItem.id;
            searchItem.name = listItem.name;
            searchItem.price = listItem.price;
            searchItem.picUrl = listItem.picUrl;
            searchItem.title = listItem.title;
            searchItem.subTitle = listItem.subTitle;
            // salesCount is a String on both sides, so it is copied without any conversion.
            searchItem.salesCount = listItem.salesCount;
            searchItem.videoUrl = listItem.videoUrl;
            searchItem.city = listItem.city;
            searchItem.virtualPrice = listItem.virtualPrice;
            searchItem.videoCoverUrl = listItem.videoCoverUrl;
            // isVideo and isActive are never set here, so every converted item has both false.
            items.add(searchItem);
        }
        return items;
    }

    public class SearchListItem implements Model {
        public String id;
        public String name;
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
