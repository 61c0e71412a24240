/*
 * Response listing the marketing activities a project belongs to, each with an ID, a name, a
 * banner image address and a link.
 */
package app.coupon.model;

import app.net.model.Model;
import java.util.List;

/**
 * 项目营销活动列表
 */
public class ProjectActivityList implements Model {
    /**
     * 项目所属营销活动列表
     */
    public List<ProjectActivityEntry> projectActivityList;

    /**
     * One activity entry; being non-static, it needs an enclosing ProjectActivityList.
     */
    public class ProjectActivityEntry implements Model {
        /**
         * 项目专场入口ID
         */
        public String id;
        /**
         * 活动名称
         */
        public String activityName;
        /**
         * 图片地址
         */
        public String bannerImageUrl;
        /**
         * 跳转链接
         */
        public String activityUrl;
    }
}
