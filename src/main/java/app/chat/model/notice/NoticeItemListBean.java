package app.chat.model.notice;

import b.b.i0;

import java.util.ArrayList;
import java.util.List;

import app.cache.CachedMember;
import app.net.model.ResponseData;

public class NoticeItemListBean extends ResponseData {

    /**
     * Starts as an empty list. The setter stores the given list reference itself, not a copy.
     */
    public List<CachedMember> items = new ArrayList<>();

    public void setItems(@i0 List<CachedMember> items) {
        this.items = items;
    }

    @i0
    public List<CachedMember> getItems() {
        return items;
    }
}
