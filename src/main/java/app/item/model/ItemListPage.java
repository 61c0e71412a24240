/*
 * Holds one page of items together with its paging info. Each entry has names, a sales count,
 * picture and video urls, prices and a city. Sales count is a double here but a String in the
 * search and recommend models.
 */
package app.item.model;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class ItemListPage implements Model {

    public PageInfo paginator;
    public List<ListItem> itemList;

    public class ListItem implements Model {
        public String id;
        public String name;
        public String title;
        public String subTitle;
        public double salesCount;

        public String picUrl;
        public String videoCoverUrl;
        public String videoUrl;

        public double virtualPrice;
        public double price;

        public String city;
    }
}
