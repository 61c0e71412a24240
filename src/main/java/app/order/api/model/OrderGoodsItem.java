/*
 * One goods line of an order, listed in OrderDetail, with payment, receipt and after-sale state
 * beside price, count and SKU.
 */
package app.order.api.model;

import app.net.model.AreaType;
import app.net.model.Model;

public class OrderGoodsItem implements Model {
    public AreaType afterStatus;
    public boolean bulk;
    //退货文字描述
    public String drawbackTvStr;
    //商品金额
    public double goodsAmount;
    //商品件数
    public int goodsCount;
    public String goodsId;
    public String goodsMainPicUrl;
    public String goodsTitle;
    public String logisticsTemplateId;
    public String orderGoodsLinkId;
    public String orderId;
    public String orderNo;
    public boolean paid;
    public boolean received;
    public String skuId;
    public String specs;

    /**
     * Display flags whose defaults are applied at construction: an item created with new shows its
     * product info and cut line until these are reset.
     */
    public boolean endToSaleAfter = false;
    public boolean showCutLine = true;
    public boolean showProductInfo = true;

}
