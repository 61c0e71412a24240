/*
 * Holds the home payload: an index channel id, banners, grouped link lists, channels and
 * activities. Every nested class is a non-static inner class and, like HomeData, implements
 * Serializable. An inner instance keeps a reference to its enclosing HomeData, so serializing one
 * entry also writes the whole HomeData it belongs to.
 */
package app.home.model;

import app.net.model.Model;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Model, Serializable {

    public String indexChannelId;

    public List<HomeBanner> bannerList;

    /**
     * advInfo is not one record but three HomeLink lists: city-local, recommend and guide.
     */
    public HomeLocalList advInfo;

    public List<HomeChannel> channelList;

    public List<HomeActivity> projectActivityList;

    public class HomeBanner implements Model, Serializable {
        public String id;
        public String bannerImageUrl;
        public String objectType;
        public String objectId;
        public String linkUrl;
    }

    public class HomeActivity implements Model, Serializable {
        public String id;
        public String bannerImageUrl;
        public String activityName;
        public String activityUrl;
    }

    public class HomeChannel implements Model, Serializable {
        public String id;
        public String name;
        public String iconUrl;
        /**
         * A plain boolean flag, so it reads false when the response leaves it out.
         */
        public boolean homePage;
    }

    public class HomeLocalList implements Model, Serializable {
        public List<HomeLink> cityLocalList;
        public List<HomeLink> recommendList;
        public List<HomeLink> guideList;
    }

    /**
     * Each link carries title text, a background image, a redirect target given as an object id
     * plus type, and a url.
     */
    public class HomeLink implements Model, Serializable {

        public String title;
        public String subTitle;
        public String backgroundUrl;
        public String redirectObjectId;
        public String redirectObjectType;
        public String linkedUrl;
    }
}
