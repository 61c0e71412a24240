/*
 * Holds one observable slot per shopping-cart call, and each slot carries an ActivityRequestTask
 * wrapped around that call's result type. Field names match the name strings in ShopCartApi, so
 * shopCartAdd pairs with SHOP_CART_ADD. Each holder instance starts with all seven slots empty.
 */
package d.t.a.g.a.shopcart.model;

import androidx.lifecycle.MutableLiveData;

import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;
import d.t.a.g.a.shopcart.model.data.ShopCartAddResult;
import d.t.a.g.a.shopcart.model.data.ShopCartCountResult;
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult;

/**
 * 购物车livedata
 */

public class ShopCartLiveData {
    public MutableLiveData<ActivityRequestTask<ShopCartAddResult>> shopCartAdd = new MutableLiveData<>();
    /**
     * Clean, delete and modify all carry the shared PayExtensionCouponResponse type rather than a
     * cart result class.
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> shopCartClean=new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ShopCartCountResult>> shopCartCountQuery=new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> shopCartDelete=new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ShopCartItemPageResult>> shopCartInvalidItemPageQuery=new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> shopCartModify=new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ShopCartListResult>> shopCartValidItemQuery=new MutableLiveData<>();
}
