/*
 * Groups one LiveData holder per item request result, each carrying an ActivityRequestTask of that
 * result type. Producers set or post a task on the matching field, and observers of that field
 * receive it. Each field is independent, so a result posted to one field never reaches observers
 * of another. LiveData keeps the last value, so a new observer receives the most recent task at
 * once, even one from an earlier request.
 */
package app.item.repository;

import androidx.lifecycle.MutableLiveData;

import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;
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
 * Each field holds one MutableLiveData of ActivityRequestTask for one result type. All fields are created in the
 * constructor, so none is null after construction. itemSearchData and itemSuggestData carry the
 * same response type.
 */
public class ItemRepository {

    public MutableLiveData<ActivityRequestTask<ItemKey>> keyData;

    public MutableLiveData<ActivityRequestTask<ItemAlbumList>> albumData;

    public MutableLiveData<ActivityRequestTask<SkuList>> skuData;

    public MutableLiveData<ActivityRequestTask<ItemContent>> contentData;

    public MutableLiveData<ActivityRequestTask<ItemDetailPage>> detailData;

    public MutableLiveData<ActivityRequestTask<ItemCommentEntry>> commentData;

    /**
     * listData carries ItemSearchResult while searchData carries ItemSearchList, which are two
     * different shapes of search results.
     */
    public MutableLiveData<ActivityRequestTask<ItemSearchResult>> listData;

    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> itemSearchData;

    /**
     * It has the same type as itemSearchData, so the compiler will not catch a post to the wrong
     * one of the two.
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> itemSuggestData;

    /**
     * One task delivers both the video list and the normal list of a page.
     */
    public MutableLiveData<ActivityRequestTask<ItemVideoList>> videoData;

    public MutableLiveData<ActivityRequestTask<ItemSearchList>> searchData;

    public MutableLiveData<ActivityRequestTask<ItemIdList>> tagData;

    public MutableLiveData<ActivityRequestTask<ItemParams>> paramsData;

    public MutableLiveData<ActivityRequestTask<RecommendList>> recommendData;

    /**
     * This is the only holder for the ItemListPage shape, which reports salesCount as a double.
     */
    public MutableLiveData<ActivityRequestTask<ItemListPage>> itemListData;

    /**
     * Each holder starts empty: getValue() returns null, and observers are not called until the
     * first value is set or posted.
     */
    public ItemRepository() {
        keyData = new MutableLiveData<>();
        albumData = new MutableLiveData<>();
        skuData = new MutableLiveData<>();
        contentData = new MutableLiveData<>();
        detailData = new MutableLiveData<>();
        commentData = new MutableLiveData<>();
        listData = new MutableLiveData<>();
        itemSearchData = new MutableLiveData<>();
        itemSuggestData = new MutableLiveData<>();
        videoData = new MutableLiveData<>();
        searchData = new MutableLiveData<>();
        tagData = new MutableLiveData<>();
        paramsData = new MutableLiveData<>();
        recommendData = new MutableLiveData<>();
        itemListData = new MutableLiveData<>();
    }
}
