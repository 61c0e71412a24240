/*
 * Holds a graphic message's items; its text form is the first item's text, or a fixed label when
 * none exist.
 */
package app.chat.model;

import java.util.List;

/** A graphic message of several items. */
public class ItemList {

    public List<ChatItem> items;

    public void setItems(List<ChatItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return items == null || items.isEmpty() ? "[图文]" : items.get(0).toString();
    }
}
