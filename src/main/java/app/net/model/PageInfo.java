/*
 * Pagination state for a list request. hasNextPage and isRefresh depend only on page and pages;
 * items and itemsPerPage are only stored.
 */
package app.net.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo implements Model {

    public int page;
    public int items;
    public int itemsPerPage;
    public int pages;

    /**
     * Every field starts at 1, so a new instance reports isRefresh true and hasNextPage false.
     */
    public PageInfo() {
        this.page = 1;
        this.items = 1;
        this.itemsPerPage = 1;
        this.pages = 1;
    }

    public int getItems() {
        return items;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Page 2 of 5 gives true, and page 5 of 5 gives false.
     */
    public boolean hasNextPage() {
        return page < pages;
    }

    public boolean isRefresh() {
        return page == 1;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * getInt throws JSONException if any of the four keys is missing or not numeric.
     */
    public PageInfo(JSONObject object) throws JSONException {
        this.page = object.getInt("page");
        this.items = object.getInt("items");
        this.itemsPerPage = object.getInt("itemsPerPage");
        this.pages = object.getInt("pages");
    }
}
