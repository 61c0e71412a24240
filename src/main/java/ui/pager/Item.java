/*
 * Carousel item contract: each item exposes a URL string.
 */
package ui.pager;

/**
 * 轮播图接口
 */
public interface  Item {
    public String getUrl();
}
