package app.item.repository;

import b.s.z;

import app.base.request.ActivityRequestTask;
import app.base.request.PayExtensionCouponResponse;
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

/**
 * Each field holds one z of ActivityRequestTask for one result type. All fields are created in the
 * constructor, so none is null after construction. itemSearchData and itemSuggestData carry the
 * same response type.
 */
public class ItemRepository {

    public z<ActivityRequestTask<ItemKey>> keyData;

    public z<ActivityRequestTask<ItemAlbumList>> albumData;

    public z<ActivityRequestTask<SkuList>> skuData;

    public z<ActivityRequestTask<ItemContent>> contentData;

    public z<ActivityRequestTask<ItemDetailPage>> detailData;

    public z<ActivityRequestTask<ItemCommentEntry>> commentData;

    public z<ActivityRequestTask<ItemSearchResult>> listData;

    public z<ActivityRequestTask<PayExtensionCouponResponse>> itemSearchData;

    public z<ActivityRequestTask<PayExtensionCouponResponse>> itemSuggestData;

    public z<ActivityRequestTask<ItemVideoList>> videoData;

    public z<ActivityRequestTask<ItemSearchList>> searchData;

    public z<ActivityRequestTask<ItemIdList>> tagData;

    public z<ActivityRequestTask<ItemParams>> paramsData;

    public z<ActivityRequestTask<RecommendList>> recommendData;

    public z<ActivityRequestTask<ItemListPage>> itemListData;

    public ItemRepository() {
        keyData = new z<>();
        albumData = new z<>();
        skuData = new z<>();
        contentData = new z<>();
        detailData = new z<>();
        commentData = new z<>();
        listData = new z<>();
        itemSearchData = new z<>();
        itemSuggestData = new z<>();
        videoData = new z<>();
        searchData = new z<>();
        tagData = new z<>();
        paramsData = new z<>();
        recommendData = new z<>();
        itemListData = new z<>();
    }
}
