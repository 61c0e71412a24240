/*
 * Request model for freight calculation: the caller fills the public fields, and the
 * addRequestHeader override adds two fixed version headers to the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.obrorio.android.core.arch.common.api.ParamExclude;
import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import com.google.gson.annotations.Expose;

public class FreightCalculateRequestModel extends BaseHcHttpModel {

    public String authUserId;
    /**
     * 供应商ID
     */
    @Expose
    @ParamExclude
    public String shopId;

    /**
     * 商品区域信息
     * [{
     * "goodsId":"商品ID",
     * "goodsStockSkuId":"商品SKUid",
     * "goodsCount":"购买商品数"
     * }]
     */
    public String freightList;

    /**
     * 收获范围码
     */
    public String region;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
