/*
 * Request model for orderCreate, built as a tree: the order holds one ReceiverAddress and a list
 * of OrderSupplierClient entries, and each supplier entry holds its own list of OrderGoodsClient
 * lines. Money totals at order and supplier level are Strings, while each goods line keeps its
 * price as a double and its count as an int, so the caller converts between the two when filling
 * subtotals. Only shopcartIds is marked @ParamExclude, and the three nested types implement
 * ActivityRequestItem. The list fields have no initializer, so they stay null until the caller
 * assigns them.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.obrorio.android.core.arch.common.api.ParamExclude;
import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import app.framework.service.ActivityRequestItem;

import java.util.List;

public class OrderCreateRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 余额支付
     */
    public String balancePayAmount;

    /**
     * 收货人安全信息
     */
    public ReceiverAddress deliveryAddress;

    /**
     * Plain holder for the delivery address, with every value kept as a String and nothing
     * validated here.
     */
    public static class ReceiverAddress implements ActivityRequestItem {
        /**
         * 邮编
         */
        public String zipCode;
        /**
         * 收货人安全id
         */
        public String addressId;
        /**
         * 收货人
         */
        public String receiver;
        /**
         * 收货人手机
         */
        public String cell;
        /**
         * 区域
         */
        public String area;
        /**
         * 详细地址
         */
        public String address;
    }

    /**
     * 订单来源
     */
    public String orderSourceType;

    /**
     * 订单供应商清单
     */
    public List<OrderSupplierClient> orderSupplierClients;

    /**
     * One entry per supplier in the order; its logisticsFee and subtotal are Strings scoped to
     * this supplier, and its goods lines sit in orderGoodsClients, which the caller creates
     * because the field starts null.
     */
    public static class OrderSupplierClient implements ActivityRequestItem {
        /**
         * 供货商ID
         */
        public String supplierId;

        /**
         * 供货商名称
         */
        public String supplierName;

        /**
         * 配送方式(平台自定义)
         */
        public String distributeWay;

        /**
         * 物流费
         */
        public String logisticsFee;

        /**
         * 订单清单内容小计(优惠后)
         */
        public String subtotal;

        /**
         * 订单备注
         */
        public String memo;

        /**
         * 购买商品清单
         */
        public List<OrderGoodsClient> orderGoodsClients;

        /**
         * One purchased line: goodAmount is a double, so decimal amounts such as 0.1 are not held
         * exactly in binary; goodsCount is an int, and bulk is false unless the caller sets it.
         */
        public static class OrderGoodsClient implements ActivityRequestItem {
            /**
             * 商品Id
             */
            public String goodsId;

            /**
             * 商品特规code
             */
            public String skuId;
            /**
             * 是否品牌热点
             */
            public boolean bulk;

            /**
             * 物流模板ID
             */
            public String logisticsTemplateId;

            /**
             * 推广用户编号
             */
            public String promotedUserId;

            /**
             * 商品规格描述
             */
            public String specs;

            /**
             * 最终售价
             */
            public double goodAmount;

            /**
             * 商品购买数量
             */
            public int goodsCount;
        }
    }

    /**
     * 微信支付
     */
    public String weChatPayAmount;

    /**
     * 订单内容小计(优惠后,不含物流费)
     */
    public String subtotal;

    /**
     * 平台来源范围
     */
    public String sourceScene;

    /**
     * 订单商品总件数
     */
    public int totalCount;

    /**
     * <p>商城端传递订单清单选中的购物车ID集。</p>
     */
    @ParamExclude
    public List<String> shopcartIds;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
