/*
 * Request body for a settlement consult: the user id plus a list of suppliers, each holding its
 * goods lines with goods id, SKU id, count and amount.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import app.framework.service.ActivityRequestItem;

import java.util.List;

/**
 * 支付结算申请详情
 */
public class OrderSettleConsultRequestModel extends BaseHcHttpModel {

    /**会员ID*/
    public String authUserId;
    /**供应商客户端*/
    public List<SupplierClient> supplierClients;

    /**
     * Only the supplier entry implements ActivityRequestItem; the nested goods lines do not.
     */
    public static class SupplierClient implements ActivityRequestItem {
        /**供应商ID*/
        public String supplierId;
        /**供应商名称*/
        public String supplierName;
        /**商品客户端*/
        public List<GoodsClient> goodsClients;


        /**
         * goodsCount and goodsAmount are primitives, so an unset goods line holds 0 and 0.0, never
         * null.
         */
        public static class GoodsClient {
            /**商品id*/
            public String goodsId;
            /**SKUid*/
            public String skuId;
            /**商品数量*/
            public int goodsCount;
            /**商品金额*/
            public double goodsAmount;

        }

    }

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }

}
