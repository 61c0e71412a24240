/*
 * Holds one project marketing activity: its ID, name, start and end times, a top banner image, a
 * page of goods and paging state. parse turns goodsList into a new list of
 * ItemSearchResult.SearchItem by copying each goods entry field by field, in the same order as the
 * source list.
 */
package app.coupon.model;

import app.item.model.ItemSearchResult;
import app.net.model.Model;
import app.net.model.PageInfo;
import java.util.ArrayList;
import java.util.List;

public class ProjectActivityInfo implements Model {
    /**
     * 项目活动id
     */
    public String projectActivityId;
    /**
     * 项目活动名称
     */
    public String projectActivityName;
    /**
     * 营销活动开始时间
     */
    public String projectActivityGmtStart;
    /**
     * 营销活动结束时间
     */
    public String projectActivityGmtEnd;
    /**
     * 背景图片
     */
    public String topBannerImageUrl;

    /**
     * Goods in this page of the activity and the only input parse reads.
     */
    public List<ProjectActivityGoods> goodsList;

    public PageInfo paginator;

    /**
     * One goods entry; parse copies each of its fields into SearchItem, so a field added here is
     * dropped by parse unless it is also copied there.
     */
    public class ProjectActivityGoods implements Model {
        /**
         * 云库商品ID
         */
        public String id;
        /**
         * 商品名称
         */
        public String name;
        /**
         * 商品价格
         */
        public double price;
        /**
         * 主图
         */
        public String picUrl;
        /**
         * 商品标题
         */
        public String title;
        /**
         * 营销信息
         */
        public String subTitle;
        /**
         * 已售数量，本场景送您的次数
         */
        public String salesCount;
        /**
         * 视频link
         */
        public String videoUrl;
        /**
         * 城市
         */
        public String city;
        /**
         * 商品原价
         */
        public double virtualPrice;
        /**
         * 商品视频封面图
         */
        public String videoCoverUrl;
    }

    /**
     * 解析
     */
    public List<ItemSearchResult.SearchItem> parse() {
        // A null list gives null rather than an empty list, so callers must check for null; an
        // empty list gives an empty result.
        if (goodsList == null) {
            return null;
        }
        // A fresh list is built, so goodsList itself is left unchanged.
        List<ItemSearchResult.SearchItem> items = new ArrayList<>();
        // A null entry in goodsList throws a NullPointerException at the first field read.
        for (ProjectActivityGoods goods : goodsList) {
            // SearchItem is a non-static inner class, so each copy needs an enclosing
            // ItemSearchResult; a new one is created for every goods entry.
            ItemSearchResult.SearchItem item = new ItemSearchResult().new SearchItem();
            // Eleven fields are copied one to one; any other SearchItem fields are not set here.
            item.id = goods.id;
            item.name = goods.name;
            item.price = goods.price;
            item.picUrl = goods.picUrl;
            item.title = goods.title;
            item.subTitle = goods.subTitle;
            item.salesCount = goods.salesCount;
            item.videoUrl = goods.videoUrl;
            item.city = goods.city;
            item.virtualPrice = goods.virtualPrice;
            item.videoCoverUrl = goods.videoCoverUrl;
            items.add(item);
        }
        return items;
    }
}
