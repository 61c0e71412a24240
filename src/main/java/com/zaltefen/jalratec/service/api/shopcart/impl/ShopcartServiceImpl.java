/*
 * Sends shopping cart calls and publishes their parsed replies. Each of the seven request methods
 * stamps its model with a reply class, JSON mode and a ShopCartApi service name, hands it to the
 * inherited sendRequest and returns this so calls can chain. dispatchRequest takes a reply and its
 * container, reads the ShopCartApi from the container, casts the reply and posts it, wrapped in an
 * ActivityRequestTask, into the matching field of requestGroup. That is the one ShopCartLiveData
 * that getLiveData exposes. Callers read results from those fields, never from the return values.
 */
package com.zaltefen.jalratec.service.api.shopcart.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.shopcart.interf.IShopcartService;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartAddRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartCleanRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartCountQueryRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartDeleteRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartInvalidItemPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartModifyRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartValidItemQueryRequestModel;

import app.framework.service.RequestModelBase;
import app.framework.service.ActivityRequestTask;
import app.framework.service.ActivityServiceBase;
import app.framework.service.PayExtensionCouponResponse;
import app.http.request.RequestContainer;
import d.t.a.g.a.shopcart.api.ShopCartApi;
import d.t.a.g.a.shopcart.model.ShopCartLiveData;
import d.t.a.g.a.shopcart.model.data.ShopCartAddResult;
import d.t.a.g.a.shopcart.model.data.ShopCartCountResult;
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult;

import org.json.JSONObject;

/**
 * 购物车
 */

@ServiceImpl
public class ShopcartServiceImpl extends ActivityServiceBase implements IShopcartService {

    /**
     * Holds the fields that dispatchRequest writes, one per ShopCartApi case, and getLiveData
     * hands out this same object, so observers see every reply this instance dispatches.
     */
    public ShopCartLiveData requestGroup = new ShopCartLiveData();

    /**
     * Returns a fresh service whose requestGroup is a separate ShopCartLiveData. Observers must
     * subscribe through getLiveData on the same instance whose dispatchRequest receives the reply.
     */
    @Override
    public IShopcartService newInstance() {
        return new ShopcartServiceImpl();
    }

    /**
     * Returns the field itself, not a copy, so callers observe the very fields dispatchRequest
     * writes.
     */
    @Override
    public ShopCartLiveData getLiveData() {
        return requestGroup;
    }

    /**
     * Every request method keeps this order: result class, JSON body, service name, then send. The
     * service name must be set before sending, because dispatchRequest switches on it to pick both the
     * cast and the channel.
     */
    @Override
    public IShopcartService addItem(ShopCartAddRequestModel model) {
        // 设置返回对象类型
        model.setGsonClazz(ShopCartAddResult.class);
        // 设置使用JSON请求
        model.setUseJsonRequest(true);
        // 设置服务名称
        model.setRequestServiceName(ShopCartApi.SHOP_CART_ADD);
        // 发送请求
        sendRequest((RequestModelBase) model);

        // The reply is not returned here; it reaches callers through requestGroup.shopCartAdd when
        // dispatchRequest handles SHOP_CART_ADD.
        return this;
    }

    /**
     * Clean, delete and modify all parse into PayExtensionCouponResponse, and their dispatchRequest
     * cases cast to that same class.
     */
    @Override
    public IShopcartService clearCart(ShopCartCleanRequestModel model) {
        // 设置返回对象类型
        model.setGsonClazz(PayExtensionCouponResponse.class);
        // 设置使用JSON请求
        model.setUseJsonRequest(true);
        // 设置服务名称
        model.setRequestServiceName(ShopCartApi.SHOP_CART_CLEAN);
        // 发送请求
        sendRequest((RequestModelBase) model);

        return this;
    }

    /**
     * The count reply is cast to ShopCartCountResult in dispatchRequest, so this class and that
     * case must change together.
     */
    @Override
    public IShopcartService queryCount(ShopCartCountQueryRequestModel model) {
        // 设置返回对象类型
        model.setGsonClazz(ShopCartCountResult.class);
        // 设置使用JSON请求
        model.setUseJsonRequest(true);
        // 设置服务名称
        model.setRequestServiceName(ShopCartApi.SHOP_CART_COUNT_QUERY);
        // 发送请求
        sendRequest((RequestModelBase) model);

        return this;
    }

    /**
     * Shares its reply class with clear and modify but posts to its own shopCartDelete field, so
     * observers can still tell the three calls apart.
     */
    @Override
    public IShopcartService deleteItem(ShopCartDeleteRequestModel model) {
        // 设置返回对象类型
        model.setGsonClazz(PayExtensionCouponResponse.class);
        // 设置使用JSON请求
        model.setUseJsonRequest(true);
        // 设置服务名称
        model.setRequestServiceName(ShopCartApi.SHOP_CART_DELETE);
        // 发送请求
        sendRequest((RequestModelBase) model);

        return this;
    }

    /**
     * Invalid-item pages parse into ShopCartItemPageResult, a different class from the valid-item
     * query's ShopCartListResult.
     */
    @Override
    public IShopcartService queryInvalidItemPage(ShopCartInvalidItemPageQueryRequestModel model) {
        // 设置返回对象类型
        model.setGsonClazz(ShopCartItemPageResult.class);
        // 设置使用JSON请求
        model.setUseJsonRequest(true);
        // 设置服务名称
        model.setRequestServiceName(ShopCartApi.SHOP_CART_INVALID_ITEM_PAGE_QUERY);
        // 发送请求
        sendRequest((RequestModelBase) model);

        return this;
    }

    @Override
    public IShopcartService modifyItem(ShopCartModifyRequestModel model) {
        // 设置返回对象类型
        model.setGsonClazz(PayExtensionCouponResponse.class);
        // 设置使用JSON请求
        model.setUseJsonRequest(true);
        // 设置服务名称
        model.setRequestServiceName(ShopCartApi.SHOP_CART_MODIFY);
        // 发送请求
        sendRequest((RequestModelBase) model);

        return this;
    }

    /**
     * Valid items come back as one ShopCartListResult posted to shopCartValidItemQuery, while
     * invalid items use the paged query above.
     */
    @Override
    public IShopcartService queryValidItems(ShopCartValidItemQueryRequestModel model) {
        // 设置返回对象类型
        model.setGsonClazz(ShopCartListResult.class);
        // 设置使用JSON请求
        model.setUseJsonRequest(true);
        // 设置服务名称
        model.setRequestServiceName(ShopCartApi.SHOP_CART_VALID_ITEM_QUERY);
        // 发送请求
        sendRequest((RequestModelBase) model);

        return this;
    }

    /**
     * If getServiceInfo is not a ShopCartApi, the cast throws ClassCastException. A null value
     * passes the cast but makes the switch throw NullPointerException.
     */
    @Override
    public void dispatchRequest(RequestContainer requestContainer, Object object) {
        // 根据具体的服务类型触发不同的请求就绪
        ShopCartApi apiType = (ShopCartApi) requestContainer.getServiceInfo();

        // There is no default branch, so a ShopCartApi value without a case here is dropped and no
        // field is updated.
        switch (apiType) {
            case SHOP_CART_ADD:
                // The cast must match the class set in addItem; for example, a ShopCartCountResult
                // arriving under SHOP_CART_ADD would throw ClassCastException here.
                ShopCartAddResult rshopcartAdd = (ShopCartAddResult) object;
                // Each task carries the reply, this service and the original container; every case
                // builds it the same way and differs only in the cast and the target field.
                requestGroup.shopCartAdd.setValue(new ActivityRequestTask<>(rshopcartAdd, ShopcartServiceImpl.this, requestContainer));
                break;

            case SHOP_CART_CLEAN:
                PayExtensionCouponResponse rshopcartClean = (PayExtensionCouponResponse) object;
                requestGroup.shopCartClean.setValue(new ActivityRequestTask<>(rshopcartClean, ShopcartServiceImpl.this, requestContainer));
                break;

            case SHOP_CART_COUNT_QUERY:
                ShopCartCountResult rshopcartCountQuery = (ShopCartCountResult) object;
                requestGroup.shopCartCountQuery.setValue(new ActivityRequestTask<>(rshopcartCountQuery, ShopcartServiceImpl.this, requestContainer));
                break;

            case SHOP_CART_DELETE:
                PayExtensionCouponResponse rshopcartDelete = (PayExtensionCouponResponse) object;
                requestGroup.shopCartDelete.setValue(new ActivityRequestTask<>(rshopcartDelete, ShopcartServiceImpl.this, requestContainer));
                break;

            case SHOP_CART_INVALID_ITEM_PAGE_QUERY:
                ShopCartItemPageResult rshopcartInvalidItemPageQuery = (ShopCartItemPageResult) object;
                requestGroup.shopCartInvalidItemPageQuery.setValue(new ActivityRequestTask<>(rshopcartInvalidItemPageQuery, ShopcartServiceImpl.this, requestContainer));
                break;

            case SHOP_CART_MODIFY:
                PayExtensionCouponResponse rshopcartModify = (PayExtensionCouponResponse) object;
                requestGroup.shopCartModify.setValue(new ActivityRequestTask<>(rshopcartModify, ShopcartServiceImpl.this, requestContainer));
                break;

            case SHOP_CART_VALID_ITEM_QUERY:
                ShopCartListResult rshopcartValidItemQuery = (ShopCartListResult) object;
                requestGroup.shopCartValidItemQuery.setValue(new ActivityRequestTask<>(rshopcartValidItemQuery, ShopcartServiceImpl.this, requestContainer));
                break;
        }
    }

    /**
     * Raw replies skip the typed switch and go straight to handleJsonResponse. The object must be a
     * JSONObject or the cast throws.
     */
    @Override
    public void handleResponse(RequestContainer requestContainer, Object object, boolean r) {
        // 按原始的JSON请求返回报文处理
        handleJsonResponse(requestContainer, (JSONObject) object, r);
    }

    /**
     * getName and the lifecycle hooks below are empty, so login, logout, foreground and activity
     * events change no state here, and requestGroup keeps its last values across them.
     */
    @Override
    public void getName() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onAppInBackground() {

    }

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

}
