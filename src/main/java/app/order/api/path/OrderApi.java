/*
 * Lists the order module's service endpoints as enum constants implementing ServiceInfo, each
 * pairing a name with a path string that getName and getUrl hand back. For every constant except
 * HOME_TAG_CRATE the path is "order/" followed by the name; for example, ORDER_PAY has name
 * orderPay and url order/orderPay. Each constant is a single instance, so its fields are shared
 * across the whole process.
 */
package app.order.api.path;

import app.http.model.ServiceInfo;

/**
 * Order模块API
 */
public enum OrderApi implements ServiceInfo {
    /**
     * 运费计算
     */
    _FREIGHT_CALCULATE("FreightCalculate", "order/FreightCalculate"),
    /**
     * 运费模版查询
     */
    FREIGHT_TEMPLATE_QUERY("freightTemplateQuery", "order/freightTemplateQuery"),
    /**
     * This is the one entry whose url is not order/ plus its name: the underscore in home_tagCrate
     * becomes a path separator, giving order/home/tagCrate.
     */
    HOME_TAG_CRATE("home_tagCrate", "order/home/tagCrate"),
    /**
     * 物流公司列表
     */
    LOGISTICS_COMPANY_QUERY("logisticsCompanyQuery", "order/logisticsCompanyQuery"),
    /**
     * 修改订单配送地址
     */
    MODIFY_ORDER_DELIVERY_ADDRESS("modifyOrderDeliveryAddress", "order/modifyOrderDeliveryAddress"),
    /**
     * 修改订单支付信息
     */
    MODIFY_ORDER_PAY_INFO("modifyOrderPayInfo", "order/modifyOrderPayInfo"),
    /**
     * 余额支付
     */
    ORDER_BALANCE_PAY("orderBalancePay", "order/orderBalancePay"),
    /**
     * 取消订单
     */
    ORDER_CANCEL("orderCancel", "order/orderCancel"),
    /**
     * 优惠券支付金额计算
     */
    ORDER_COUPON_PAY_AMOUNT_CALCULATE("orderCouponPayAmountCalculate", "order/orderCouponPayAmountCalculate"),
    /**
     * 创建订单
     */
    ORDER_CREATE("orderCreate", "order/orderCreate"),
    /**
     * 订单详情
     */
    ORDER_DETAIL_QUERY("orderDetailQuery", "order/orderDetailQuery"),
    /**
     * 延期收货
     */
    ORDER_EXTEND_RECEIVE("orderExtendReceive", "order/orderExtendReceive"),
    /**
     * 订单快照
     */
    ORDER_GOODS_SNAPSHOT_DETAIL_QUERY("orderGoodsSnapshotDetailQuery", "order/orderGoodsSnapshotDetailQuery"),
    /**
     * 分状态订单列表查询
     */
    ORDER_LIST_QUERY_BY_STATUS("orderListQueryByStatus", "order/orderListQueryByStatus"),
    /**
     * 订单物流信息
     */
    ORDER_LOGISTICS_QUERY("orderLogisticsQuery", "order/orderLogisticsQuery"),
    /**
     * 订单支付
     */
    ORDER_PAY("orderPay", "order/orderPay"),
    /**
     * 申请支付
     */
    ORDER_PAY_APPLY("orderPayApply", "order/orderPayApply"),
    /**
     * 订单收货
     */
    ORDER_RECEIVE("orderReceive", "order/orderReceive"),
    /**
     * 订单退货申请
     */
    ORDER_RETURNS_APPLY("orderReturnsApply", "order/orderReturnsApply"),
    /**
     * 订单退货申请咨询
     */
    ORDER_RETURNS_APPLY_CONSULT("orderReturnsApplyConsult", "order/orderReturnsApplyConsult"),
    /**
     * 退货发货
     */
    ORDER_RETURNS_BUYER_DELIVERY("orderReturnsBuyerDelivery", "order/orderReturnsBuyerDelivery"),
    /**
     * 退货撤销
     */
    ORDER_RETURNS_CANCEL("orderReturnsCancel", "order/orderReturnsCancel"),
    /**
     * 退货咨询
     */
    ORDER_RETURNS_CONSULT("orderReturnsConsult", "order/orderReturnsConsult"),
    /**
     * 退货单详情
     */
    ORDER_RETURNS_DETAIL("orderReturnsDetail", "order/orderReturnsDetail"),
    /**
     * 退货启用/禁用
     */
    ORDER_RETURNS_ENABLED_MODIFY("orderReturnsEnabledModify", "order/orderReturnsEnabledModify"),
    /**
     * 退货凭证上传
     */
    ORDER_RETURNS_IMAGE_UPLOAD("orderReturnsImageUpload", "order/orderReturnsImageUpload"),
    /**
     * 退货单列表
     */
    ORDER_RETURNS_LIST_QUERY("orderReturnsListQuery", "order/orderReturnsListQuery"),
    /**
     * 订单退货物流信息
     */
    ORDER_RETURNS_LOGISTICS_INFO("orderReturnsLogisticsInfo", "order/orderReturnsLogisticsInfo"),
    /**
     * 订单退货物流信息修改
     */
    ORDER_RETURNS_LOGISTICS_MODIFY("orderReturnsLogisticsModify", "order/orderReturnsLogisticsModify"),
    /**
     * 订单退货物流信息查询
     */
    ORDER_RETURNS_LOGISTICS_QUERY("orderReturnsLogisticsQuery", "order/orderReturnsLogisticsQuery"),
    /**
     * 订单退货申请修改
     */
    ORDER_RETURNS_MODIFY("orderReturnsModify", "order/orderReturnsModify"),
    /**
     * 订单去结算
     */
    ORDER_SETTLE_CONSULT("orderSettleConsult", "order/orderSettleConsult"),
    /**
     * 交易快照列表
     */
    ORDER_TRADE_SNAPSHOT_LIST_QUERY("orderTradeSnapshotListQuery", "order/orderTradeSnapshotListQuery"),
    /**
     * 退货地址查询
     */
    SELLER_RETURN_ADDRESS_QUERY("sellerReturnAddressQuery", "order/sellerReturnAddressQuery"),
    /**
     * The semicolon closes the constant list and must stay before the fields. New endpoints go
     * above it and follow the same name and path pattern.
     */
    ;

    /**
     * These fields are public and non-final, so an assignment anywhere changes the value for every
     * user of that constant. This name field is separate from Enum.name(), which returns the
     * constant identifier such as ORDER_PAY rather than orderPay.
     */
    public String name;
    public String url;

    /**
     * Runs once per constant when the enum class initializes and only stores the two strings.
     */
    OrderApi(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * Returns the service name; for example, ORDER_CANCEL gives orderCancel.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the path with no host or scheme; for example, ORDER_DETAIL_QUERY gives
     * order/orderDetailQuery.
     */
    @Override
    public String getUrl() {
        return url;
    }
}
