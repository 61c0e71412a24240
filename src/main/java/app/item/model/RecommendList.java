/*
 * Holds recommended items as a single row of type 6 for a multi-type adapter. The whole list forms
 * one row, not one row per item.
 */
package app.item.model;

import app.net.model.Model;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RecommendList implements Model, MultiItemEntity {
    public static final int TYPE_RECOMMEND = 6;

    public List<RecommendItem> recommendItems;

    /**
     * RecommendItem is inner and is not a row entity itself; its salesCount is a String.
     */
    public class RecommendItem implements Model {
        public String id;
        public String name;
        public String title;
        public String subTitle;
        public String salesCount;

        public String picUrl;
        public String videoUrl;
        public String videoCoverUrl;

        public double virtualPrice;
        public double price;
        public String city;
    }

    @Override
    public int getItemType() {
        return TYPE_RECOMMEND;
    }
}
