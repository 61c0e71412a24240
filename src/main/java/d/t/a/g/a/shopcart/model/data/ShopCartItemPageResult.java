/*
 * Carries one page of invalid cart items plus paging info. Each item, and the title marker,
 * reports a fixed adapter view type so that a multi-type list can show them together.
 */
package d.t.a.g.a.shopcart.model.data;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class ShopCartItemPageResult implements Model {
    /**
     * Values 5 and 6 stay clear of the 0 to 4 used in ShopCartListResult, so rows from the two
     * results never report the same view type.
     */
    public static final int TYPE_INVALID_TITLE = 5;
    public static final int TYPE_INVALID_ITEM = 6;
    public boolean success;
    public List<ShopCartPageItem> list;
    public PageInfo paginator;

    public static class ShopCartTitleItem implements com.chad.library.adapter.base.entity.MultiItemEntity{
        @Override
        public int getItemType() {
            return TYPE_INVALID_TITLE;
        }
    }
    public static class ShopCartPageItem implements com.chad.library.adapter.base.entity.MultiItemEntity{
        public String id;
        public String picUrl;
        public String videoCoverUrl;
        public String videoUrl;
        public double virtualPrice;
        public double price;
        public String title;
        public String subTitle;
        public String city;
        public String name;
        public int salesCount;

        @Override
        public int getItemType() {
            return TYPE_INVALID_ITEM;
        }
    }
}
