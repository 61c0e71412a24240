/*
 * Models the valid-item cart response as a tree: shop groups hold items, items hold SKUs, and SKUs
 * hold attributes with values. Every level except SkuAttribute reports an adapter view type
 * through getItemType, so the tree can be flattened into one multi-type list. Every nested class
 * is Serializable, so the whole tree can go through Java serialization.
 */
package d.t.a.g.a.shopcart.model.data;

import app.net.model.Model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCartListResult implements Model{
    public boolean success;
    public List<ShopGroup> list;

    public static class ShopGroup implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {
        public String shopId;
        public String shopName;
        public List<ShopCartItem> items;
        @Override
        public int getItemType() {
            return TYPE_SHOP;
        }
        public static class ShopCartItem implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {
            public String id;
            public String name;
            public String freightTemplateId;
            public double charmValue;
            public String picUrl;
            /**
             * Expose only matters when Gson is built to require it. With that setting, shopId is
             * the only ShopCartItem field that would be serialized.
             */
            @com.google.gson.annotations.Expose
            public String shopId;
            public boolean bulk;
            public List<ShopCartSku> skus;
            @Override
            public int getItemType() {
                // Bulk items report TYPE_ITEM_WITHOUT_SKU (3), and all others report
                // TYPE_ITEM_WITH_SKU (2).
                return bulk?TYPE_ITEM_WITHOUT_SKU:TYPE_ITEM_WITH_SKU;
            }

            public static class ShopCartSku implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {
                public String skuId;
                public double price;  // 价格
                public double costPrice; // 原价
                public int amount; // 购买数量
                public int stock; // 库存
                public String gmtCreate;
                public String sourceType;
                public String sourceObjectId;
                public String shopCartId;
                @com.google.gson.annotations.Expose
                public String itemId;
                @com.google.gson.annotations.Expose
                public String shopId;
                /**
                 * May be null, so callers must check it before iterating over or copying the
                 * attributes.
                 */
                @Nullable
                public List<SkuAttribute> itemAttributes;
                public boolean bulk;
                public int miniPurchaseCount;

                @Override
                public int getItemType() {
                    // Non-bulk SKUs return 0, which matches none of the TYPE_ constants declared
                    // here. Bulk SKUs return TYPE_BULK_SKU (4).
                    return bulk?TYPE_BULK_SKU:0;
                }

                public static class SkuAttribute implements Serializable {
                    public String id;
                    public String itemId;
                    public String name;
                    public List<SkuAttributeValue> values;

                    /**
                     * Copies into a fresh list, so adding or removing values on the copy leaves
                     * src untouched, but the value objects themselves are shared. src.values must
                     * not be null, or the ArrayList constructor throws.
                     */
                    public SkuAttribute(SkuAttribute src){
                        id =src.id;
                        itemId =src.itemId;
                        name=src.name;
                        values=new ArrayList<>(src.values);
                    }

                    /**
                     * Keeps the given list itself, so later changes to that list show through this
                     * attribute.
                     */
                    public SkuAttribute(String id, String itemId, String name, List<SkuAttributeValue> values) {
                        this.id = id;
                        this.itemId = itemId;
                        this.name = name;
                        this.values = values;
                    }

                    public static class SkuAttributeValue implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
                        /**
                         * These nested constants shadow the outer ones here, so TYPE_BULK_SKU
                         * below means 2, not the 4 of ShopCartListResult.
                         */
                        public static final int TYPE_SKU = 1;
                        public static final int TYPE_BULK_SKU = 2;
                        public String id;
                        public String value;
                        public String attrId;
                        public boolean bulk;

                        @Override
                        public int getItemType() {
                            return bulk?TYPE_BULK_SKU:TYPE_SKU;
                        }
                    }
                }
            }
        }
    }

    public static final int TYPE_SHOP = 1;
    public static final int TYPE_ITEM_WITH_SKU = 2;
    public static final int TYPE_ITEM_WITHOUT_SKU = 3;
    public static final int TYPE_BULK_SKU = 4;
}
