package com.zaltefen.jalratec.service.api.shopcart.interf;

import com.obrorio.android.core.framework.ExternalService;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartAddRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartCleanRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartCountQueryRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartDeleteRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartInvalidItemPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartModifyRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartValidItemQueryRequestModel;

import app.framework.service.ICommonApi;
import d.t.a.g.a.shopcart.model.ShopCartLiveData;

/**
 * 购物车Service
 */
public interface IShopcartService extends ExternalService, ICommonApi {

    /**
     * Returns a separate service with its own result group, so its responses reach only that
     * group's observers.
     */
    IShopcartService newInstance();

    /**
     * Request methods only send and return the service for chaining. Each response arrives later
     * on this group, in the channel for its call, so observe it to receive results.
     */
    ShopCartLiveData getLiveData();

    /**
     * 添加商品到购物车
     *
     * @param model {@link ShopCartAddRequestModel}
     * @return {@link IShopcartService}
     */
    IShopcartService addItem(ShopCartAddRequestModel model);

    /**
     * 清空购物车
     *
     * @param model {@link ShopCartCleanRequestModel}
     * @return {@link IShopcartService}
     */
    IShopcartService clearCart(ShopCartCleanRequestModel model);

    /**
     * 购物车数量查询
     *
     * @param model {@link ShopCartCountQueryRequestModel}
     * @return {@link IShopcartService}
     */
    IShopcartService queryCount(ShopCartCountQueryRequestModel model);

    /**
     * 删除购物车商品
     *
     * @param model {@link ShopCartDeleteRequestModel}
     * @return {@link IShopcartService}
     */
    IShopcartService deleteItem(ShopCartDeleteRequestModel model);

    /**
     * 无效商品分页
     *
     * @param model {@link ShopCartInvalidItemPageQueryRequestModel}
     * @return {@link IShopcartService}
     */
    IShopcartService queryInvalidItemPage(ShopCartInvalidItemPageQueryRequestModel model);

    /**
     * 修改购物车商品
     *
     * @param model {@link ShopCartModifyRequestModel}
     * @return {@link IShopcartService}
     */
    IShopcartService modifyItem(ShopCartModifyRequestModel model);

    /**
     * 有效商品查询
     *
     * @param model {@link ShopCartValidItemQueryRequestModel}
     * @return {@link IShopcartService}
     */
    IShopcartService queryValidItems(ShopCartValidItemQueryRequestModel model);

}
