/*
 * Response model carrying a single title string.
 */
package app.order.api.model;

import app.net.model.Model;

/**
 * 标题
 */
public class TitleInfo implements Model {
    public String title;
}
