/*
 * Holds an item's attribute list and the links that map attribute value id strings to SKUs. Each
 * SkuLink pairs an attrValIds string with one Sku. The Sku carries price, cost, stock, a bulk flag
 * and a minimum purchase count.
 */
package app.item.model;

import app.net.model.Model;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult;

import java.util.List;

public class SkuList implements Model {

    /**
     * Attributes reuse the shop cart's SKU attribute type instead of a type defined here.
     */
    public List<ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku.SkuAttribute> list;

    public List<SkuLink> attrValIdsSkuLinks;

    public static class SkuLink implements Model {
        public String attrValIds;
        public Sku sku;

        /**
         * Sku is static, so it can be created without a SkuLink instance.
         */
        public static class Sku implements Model {
            public String id;
            public String itemId;
            public String attrValues;
            public double price;
            public double costPrice;
            public int stock;
            public boolean bulk;
            public int miniPurchaseCount;
        }
    }
}
