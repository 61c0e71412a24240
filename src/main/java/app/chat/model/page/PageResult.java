/*
 * Generic serializable page of results. It holds a list of items of type T, a list of string ids
 * and paging state: page index, total count, a has-next flag, a completed flag and several cursor
 * or token strings. It also records a keyword, source tag and name, sort field, request id, update
 * time, an empty-state hint and an extra-info object. Every field is public and set on its own, so
 * nothing keeps the paging values consistent with each other.
 */
package app.chat.model.page;

import java.io.Serializable;
import java.util.List;

public class PageResult<T> implements Serializable {

    /**
     * Java serialization of this object only succeeds if the list and its items are serializable,
     * and T is not bounded to enforce that.
     */
    public List<T> items;
    public List<String> idList;

    /**
     * Numbers and flags default to 0 and false, so a fresh page reads as index 0, total 0, no next
     * page and not completed.
     */
    public int pageIndex;
    public int totalCount;
    public boolean hasNext;
    public boolean completed;

    public String cursorToken;
    public String lastMessageId;
    public String nextToken;
    public String keyword;
    public String sourceTag;
    public String sourceName;
    public String sortField;
    public String requestId;
    public long updateTime;
    /**
     * The only field with a starting value, so getEmptyHint returns a non-null string unless
     * setEmptyHint is given null.
     */
    public String emptyHint = "";

    public PageExtra extraInfo;

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public String getNextToken() {
        return nextToken;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public PageExtra getExtraInfo() {
        return extraInfo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getEmptyHint() {
        return emptyHint;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getCursorToken() {
        return cursorToken;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setExtraInfo(PageExtra extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCursorToken(String cursorToken) {
        this.cursorToken = cursorToken;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<T> getItems() {
        return items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    /**
     * Serializable so that a PageResult referring to it can still be serialized as a whole.
     */
    public static class PageExtra implements Serializable {

    }
}
