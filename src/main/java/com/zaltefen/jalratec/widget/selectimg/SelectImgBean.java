/*
 * Holds an image's path, given at construction, and a free extra string; both fields are public
 * and mutable.
 */
package com.zaltefen.jalratec.widget.selectimg;

public class SelectImgBean {
    public String path;
    public String extra;
    public SelectImgBean(String path) {
        this.path = path;
    }
}
