/*
 * Response payload holding a list of cached members.
 */
package app.chat.model.notice;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.cache.CachedMember;
import app.net.model.ResponseData;

public class NoticeItemListBean extends ResponseData {

    /**
     * Starts as an empty list, but setItems accepts null, so getItems may return null after a set.
     */
    public List<CachedMember> items = new ArrayList<>();

    public void setItems(@Nullable List<CachedMember> items) {
        this.items = items;
    }

    @Nullable
    public List<CachedMember> getItems() {
        return items;
    }
}
