/*
 * Sends item and shop queries through the inherited request pipeline and routes each parsed reply
 * to its own channel in an ItemRepository. A caller fills a request model and passes it to one of
 * the with* methods, or calls reset or clear. These tag the request with a response class, JSON
 * encoding and an ItemApi value before sendRequest. Replies enter through handleResponse, which
 * forwards the JSON to the inherited handleJsonResponse. dispatchRequest receives the parsed
 * object, switches on that same ItemApi value, casts the data and wraps it in an
 * ActivityRequestTask on the matching channel. Callers watch those channels through getLiveData,
 * which exposes this instance's own repository.
 */
package com.zaltefen.jalratec.service.api.item.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.item.interf.IItemService;
import com.zaltefen.jalratec.service.api.item.interf.request.CacheItemShareParamsRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemAlbumQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemAttributeQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemContentQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemNewCommentQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemOfChannelPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemRecommendRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemSearchRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemSearchSuggestRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ItemShareParamsQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.RecommendItemQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.request.ShopDetailQueryRequestModel;

import app.http.request.RequestContainer;
import app.framework.service.RequestModelBase;
import app.framework.service.ActivityRequestTask;
import app.framework.service.ActivityServiceBase;
import app.framework.service.PayExtensionCouponResponse;
import app.item.api.ItemApi;
import app.item.repository.ItemRepository;
import app.item.model.ItemAlbumList;
import app.item.model.ItemCommentEntry;
import app.item.model.ItemContent;
import app.item.model.ItemDetailPage;
import app.item.model.ItemIdList;
import app.item.model.ItemKey;
import app.item.model.ItemListPage;
import app.item.model.ItemParams;
import app.item.model.ItemSearchList;
import app.item.model.ItemSearchResult;
import app.item.model.ItemVideoList;
import app.item.model.RecommendList;
import app.item.model.SkuList;

import org.json.JSONObject;

/**
 * Each with* method, and reset and clear, configures a request, sends it and returns this so calls
 * chain. Results never come back through the return value; dispatchRequest posts them to
 * requestHandlers.
 */
@ServiceImpl
public class ItemServiceImpl extends ActivityServiceBase implements IItemService {
    @Override
    public void getName() {
    }

    /**
     * Each service instance owns its own repository, built in the constructor and handed out by
     * getLiveData, so observers must subscribe on the same instance that sends the requests.
     */
    public ItemRepository requestHandlers;
    public ItemServiceImpl() {
        this.requestHandlers = new ItemRepository();
    }

    @Override
    public IItemService withDefaults() {
        // Returns a new instance with a new, empty repository rather than this one, so anything
        // observing this instance's getLiveData will not see replies to requests sent through the
        // returned service.
        return new ItemServiceImpl();
    }

    @Override
    public ItemRepository getLiveData() {
        return requestHandlers;
    }
    //通过条件查询
    @Override
    public IItemService reset(){
        // Builds a bare RequestModelBase with no query fields of its own; the ITEM_QUERY_BY_RULES
        // reply is parsed as PayExtensionCouponResponse and posted to itemSuggestData.
        RequestModelBase request = new RequestModelBase();
        request.setGsonClazz(PayExtensionCouponResponse.class);
        request.setUseJsonRequest(true);
        request.setRequestServiceName(ItemApi.ITEM_QUERY_BY_RULES);
        sendRequest(request);
        return this;
    }
    //通过id查询
    @Override
    public IItemService clear(){
        // Same shape as reset but tagged ITEM_QUERY_BY_IDS; its reply, also a
        // PayExtensionCouponResponse, is posted to itemSearchData, not itemSuggestData.
        RequestModelBase request = new RequestModelBase();
        request.setGsonClazz(PayExtensionCouponResponse.class);
        request.setUseJsonRequest(true);
        request.setRequestServiceName(ItemApi.ITEM_QUERY_BY_IDS);
        sendRequest(request);
        return this;
    }


    @Override
    public IItemService withCacheItemShareParams(CacheItemShareParamsRequestModel requestModel) {
        // The Gson class set here must match the cast for the same ItemApi case in
        // dispatchRequest, or delivery throws ClassCastException. The same holds for every with*
        // method below.
        requestModel.setGsonClazz(ItemKey.class);
        requestModel.setUseJsonRequest(true);
        // These setters write into the caller's model, so a model object later passed to a
        // different with* method carries that method's class, flag and service name from then on.
        requestModel.setRequestServiceName(ItemApi.CACHE_ITEM_SHARE_PARAMS);
        // For this call the reply is cast to ItemKey and posted to keyData.
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemAlbumQuery(ItemAlbumQueryRequestModel requestModel) {
        requestModel.setGsonClazz(ItemAlbumList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_ALBUM_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemAttributeQuery(ItemAttributeQueryRequestModel requestModel) {
        requestModel.setGsonClazz(SkuList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_ATTRIBUTE_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemContentQuery(ItemContentQueryRequestModel requestModel) {
        requestModel.setGsonClazz(ItemContent.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_CONTENT_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemDetailQuery(ItemDetailQueryRequestModel requestModel) {
        requestModel.setGsonClazz(ItemDetailPage.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_DETAIL_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemNewCommentQuery(ItemNewCommentQueryRequestModel requestModel) {
        // The reply lands in commentData.
        requestModel.setGsonClazz(ItemCommentEntry.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_NEW_COMMENT_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemOfChannelPageQuery(ItemOfChannelPageQueryRequestModel requestModel) {
        // Channel page results are parsed as ItemSearchResult and land in listData, not
        // searchData.
        requestModel.setGsonClazz(ItemSearchResult.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_OF_CHANNEL_PAGE_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemRecommend(ItemRecommendRequestModel requestModel) {
        // Recommend replies are parsed as ItemVideoList and land in videoData.
        requestModel.setGsonClazz(ItemVideoList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_RECOMMEND);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemSearch(ItemSearchRequestModel requestModel) {
        requestModel.setGsonClazz(ItemSearchList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_SEARCH);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemSearchSuggest(ItemSearchSuggestRequestModel requestModel) {
        // Suggestions are parsed as ItemIdList and land in tagData.
        requestModel.setGsonClazz(ItemIdList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_SEARCH_SUGGEST);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withItemShareParamsQuery(ItemShareParamsQueryRequestModel requestModel) {
        requestModel.setGsonClazz(ItemParams.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.ITEM_SHARE_PARAMS_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withRecommendItemQuery(RecommendItemQueryRequestModel requestModel) {
        requestModel.setGsonClazz(RecommendList.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.RECOMMEND_ITEM_QUERY);
        sendRequest(requestModel);
        return this;
    }

    @Override
    public IItemService withShopDetailQuery(ShopDetailQueryRequestModel requestModel) {
        // Shop detail replies are parsed as ItemListPage and land in itemListData.
        requestModel.setGsonClazz(ItemListPage.class);
        requestModel.setUseJsonRequest(true);
        requestModel.setRequestServiceName(ItemApi.SHOP_DETAIL_QUERY);
        sendRequest(requestModel);
        return this;
    }

    /**
     * This hook and the lifecycle and login hooks after it do nothing; the only state here is
     * requestHandlers, and none of them touches it.
     */
    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onAppInBackground() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    // Hands the parsed response to the repository channel of the request's service.
    @Override
    public void dispatchRequest(RequestContainer container, Object data) {
        // The cast throws ClassCastException if the container's service info is not an ItemApi,
        // and switching on a null value throws NullPointerException.
        ItemApi client = (ItemApi) container.getServiceInfo();
        // Example: withItemSearch tags its model ITEM_SEARCH with ItemSearchList, so its reply
        // takes the first case and is posted to searchData, wrapped with this service and the
        // container.
        switch (client) {
            case ITEM_SEARCH:
                requestHandlers.searchData.setValue(new ActivityRequestTask((ItemSearchList) data, this, container));
                break;
            // Channel fields do not follow the ItemApi names (suggestions go to tagData, shop
            // detail to itemListData), so go by this table when adding or moving a case.
            case ITEM_SEARCH_SUGGEST:
                requestHandlers.tagData.setValue(new ActivityRequestTask((ItemIdList) data, this, container));
                break;
            case ITEM_DETAIL_QUERY:
                requestHandlers.detailData.setValue(new ActivityRequestTask((ItemDetailPage) data, this, container));
                break;
            case ITEM_CONTENT_QUERY:
                requestHandlers.contentData.setValue(new ActivityRequestTask((ItemContent) data, this, container));
                break;
            case ITEM_ALBUM_QUERY:
                requestHandlers.albumData.setValue(new ActivityRequestTask((ItemAlbumList) data, this, container));
                break;
            case ITEM_ATTRIBUTE_QUERY:
                requestHandlers.skuData.setValue(new ActivityRequestTask((SkuList) data, this, container));
                break;
            case SHOP_DETAIL_QUERY:
                requestHandlers.itemListData.setValue(new ActivityRequestTask((ItemListPage) data, this, container));
                break;
            case ITEM_SHARE_PARAMS_QUERY:
                requestHandlers.paramsData.setValue(new ActivityRequestTask((ItemParams) data, this, container));
                break;
            case ITEM_NEW_COMMENT_QUERY:
                requestHandlers.commentData.setValue(new ActivityRequestTask((ItemCommentEntry) data, this, container));
                break;
            case ITEM_OF_CHANNEL_PAGE_QUERY:
                requestHandlers.listData.setValue(new ActivityRequestTask((ItemSearchResult) data, this, container));
                break;
            case ITEM_RECOMMEND:
                requestHandlers.videoData.setValue(new ActivityRequestTask((ItemVideoList) data, this, container));
                break;
            case RECOMMEND_ITEM_QUERY:
                requestHandlers.recommendData.setValue(new ActivityRequestTask((RecommendList) data, this, container));
                break;
            case CACHE_ITEM_SHARE_PARAMS:
                requestHandlers.keyData.setValue(new ActivityRequestTask((ItemKey) data, this, container));
                break;
            // Rule and id queries share the PayExtensionCouponResponse type but go to different
            // channels, so the case, not the type, picks where the reply goes.
            case ITEM_QUERY_BY_RULES:
                requestHandlers.itemSuggestData.setValue(new ActivityRequestTask((PayExtensionCouponResponse) data, this, container));
                break;
            case ITEM_QUERY_BY_IDS:
                requestHandlers.itemSearchData.setValue(new ActivityRequestTask((PayExtensionCouponResponse) data, this, container));
                break;
            // Any other ItemApi value is dropped without notice; a new with* method needs its own
            // case here, or its replies are never posted.
            default:
                break;
        }
    }

    /**
     * isTestData is passed through unchanged to handleJsonResponse.
     */
    @Override
    public void handleResponse(RequestContainer c, Object content, boolean isTestData) {
        // content must be a JSONObject, or a ClassCastException is thrown before handleJsonResponse
        // runs.
        handleJsonResponse(c, (org.json.JSONObject)content, isTestData);
    }
}
