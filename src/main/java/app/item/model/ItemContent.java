/*
 * Wraps an item's content string as a response model.
 */
package app.item.model;

import app.net.model.Model;

public class ItemContent implements Model {

    public String content;
}
