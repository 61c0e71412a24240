/*
 * Data holder for a banner query response: bannerList carries the banners, each with an image
 * address, a link target and the ID and type of the object it points to.
 */
package app.coupon.model;

import app.net.model.Model;
import java.util.List;

/**
 * banner查询
 */
public class BannerResult implements Model {
    /**
     * 列表
     */
    public List<BannerItem> bannerList;

    /**
     * Non-static inner class, so each instance needs an enclosing BannerResult.
     */
    public class BannerItem implements Model {
        /**
         * ID
         */
        public String id;
        /**
         * 关联对象ID
         */
        public String objectId;
        /**
         * 关联对象类型
         */
        public String objectType;
        /**
         * Banner图片地址
         */
        public String bannerImageUrl;
        /**
         * 跳转链接
         */
        public String linkUrl;
    }
}
