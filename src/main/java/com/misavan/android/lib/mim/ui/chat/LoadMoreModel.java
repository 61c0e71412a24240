/*
 * Carries the paging state for a chat list load: the kind of load, the page number, the total
 * count and a text message.
 */
package com.misavan.android.lib.mim.ui.chat;

public class LoadMoreModel {

    /**
     * Defaults to LOAD_MORE, so a new model means a load-more until setLoadType changes it.
     */
    public LoadType loadType = LoadType.LOAD_MORE;

    public int page;
    public int totalCount;

    public String message;


    public LoadMoreModel() {

    }

    public LoadType getLoadType() {
        return loadType;
    }

    public String getMessage() {
        return message;
    }

    public int getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * NONE sits alongside the two active load kinds.
     */
    public enum LoadType {
        LOAD_MORE,
        REFRESH,
        NONE
    }

}
