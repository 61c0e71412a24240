/*
 * Lists the item service endpoints, each pairing an api name with a relative url. Both values are
 * fixed when the constant is built, and the two ServiceInfo accessors return them unchanged.
 * Callers that take a ServiceInfo can therefore be handed any constant here.
 */
package app.item.api;

import app.http.model.ServiceInfo;

public enum ItemApi implements ServiceInfo {
    CACHE_ITEM_SHARE_PARAMS("cacheItemShareParams", "item/cacheItemShareParams"),
    ITEM_ALBUM_QUERY("itemAlbumQuery", "item/itemAlbumQuery"),
    ITEM_ATTRIBUTE_QUERY("itemAttributeQuery", "item/itemAttributeQuery"),
    ITEM_CONTENT_QUERY("itemContentQuery", "item/itemContentQuery"),
    ITEM_DETAIL_QUERY("itemDetailQuery", "item/itemDetailQuery"),
    ITEM_NEW_COMMENT_QUERY("itemNewCommentQuery", "item/itemNewCommentQuery"),
    ITEM_OF_CHANNEL_PAGE_QUERY("itemOfChannelPageQuery", "item/itemOfChannelPageQuery"),
    /**
     * This url and the next lack the item/ prefix that the other constants carry, so they resolve
     * to a different path.
     */
    ITEM_QUERY_BY_IDS("itemQueryByIds", "itemQueryByIds"),
    ITEM_QUERY_BY_RULES("itemQueryByRules", "itemQueryByRules"),
    ITEM_RECOMMEND("itemRecommend", "item/itemRecommend"),
    ITEM_SEARCH("itemSearch", "item/itemSearch"),
    ITEM_SEARCH_SUGGEST("itemSearchSuggest", "item/itemSearchSuggest"),
    ITEM_SHARE_PARAMS_QUERY("itemShareParamsQuery", "item/itemShareParamsQuery"),
    RECOMMEND_ITEM_QUERY("recommendItemQuery", "item/recommendItemQuery"),
    SHOP_DETAIL_QUERY("shopDetailQuery", "item/shopDetailQuery");

    /**
     * Both fields are set once by the constructor and are returned by getName and getUrl.
     */
    public String apiName;
    public String apiUrl;

    ItemApi(String apiName, String apiUrl) {
        this.apiName = apiName;
        this.apiUrl = apiUrl;
    }

    @Override
    public String getName() {
        return apiName;
    }

    @Override
    public String getUrl() {
        return apiUrl;
    }
}
