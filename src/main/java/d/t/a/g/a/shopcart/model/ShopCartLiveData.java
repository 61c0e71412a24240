package d.t.a.g.a.shopcart.model;

import b.s.z;

import com.base.lib.core.data.model.bean.ActivityRequestTask;
import com.base.lib.core.data.model.bean.PayExtensionCouponResponse;
import d.t.a.g.a.shopcart.model.data.ShopCartAddResult;
import d.t.a.g.a.shopcart.model.data.ShopCartCountResult;
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult;

/**
 * 购物车livedata
 */

public class ShopCartLiveData {
    /**
     * There is one holder per ShopCartApi constant, named after its endpoint. Clean, delete and
     * modify all carry PayExtensionCouponResponse, so only the field tells their results apart.
     */
    public z<ActivityRequestTask<ShopCartAddResult>> shopCartAdd = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> shopCartClean=new z<>();
    public z<ActivityRequestTask<ShopCartCountResult>> shopCartCountQuery=new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> shopCartDelete=new z<>();
    public z<ActivityRequestTask<ShopCartItemPageResult>> shopCartInvalidItemPageQuery=new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> shopCartModify=new z<>();
    public z<ActivityRequestTask<ShopCartListResult>> shopCartValidItemQuery=new z<>();
}
