/*
 * Declares a chainable item service. Each with method takes one request model from the request
 * package and returns the same interface type, so calls can be strung together in one expression.
 * Besides these setters, getLiveData hands back an ItemRepository, and reset and clear also return
 * the interface so they fit in the same chain. The interface extends both ExternalService and
 * ICommonApi, so any implementation must meet those contracts too.
 */
package com.zaltefen.jalratec.service.api.item.interf;

import com.obrorio.android.core.framework.ExternalService;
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

import app.framework.service.ICommonApi;
import app.item.repository.ItemRepository;

public interface IItemService extends ExternalService, ICommonApi {

    /**
     * Takes no request model, unlike every other with method, yet still returns the interface so
     * it can start a chain.
     */
    IItemService withDefaults();

    /**
     * Each with method below takes exactly one request model whose addRequestHeader supplies the
     * header entries for that call.
     */
    IItemService withCacheItemShareParams(CacheItemShareParamsRequestModel requestModel);

    IItemService withItemAlbumQuery(ItemAlbumQueryRequestModel requestModel);

    IItemService withItemAttributeQuery(ItemAttributeQueryRequestModel requestModel);

    IItemService withItemContentQuery(ItemContentQueryRequestModel requestModel);

    IItemService withItemDetailQuery(ItemDetailQueryRequestModel requestModel);

    IItemService withItemNewCommentQuery(ItemNewCommentQueryRequestModel requestModel);

    IItemService withItemOfChannelPageQuery(ItemOfChannelPageQueryRequestModel requestModel);

    IItemService withItemRecommend(ItemRecommendRequestModel requestModel);

    IItemService withItemSearch(ItemSearchRequestModel requestModel);

    IItemService withItemSearchSuggest(ItemSearchSuggestRequestModel requestModel);

    IItemService withItemShareParamsQuery(ItemShareParamsQueryRequestModel requestModel);

    IItemService withRecommendItemQuery(RecommendItemQueryRequestModel requestModel);

    IItemService withShopDetailQuery(ShopDetailQueryRequestModel requestModel);

    /**
     * The only member here that leaves the chain, since it returns an ItemRepository rather than
     * the service.
     */
    ItemRepository getLiveData();

    /**
     * reset and clear both return the service type, so either can be followed by further with
     * calls.
     */
    IItemService reset();

    IItemService clear();

}
