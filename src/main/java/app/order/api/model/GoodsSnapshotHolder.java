/*
 * Wraps an order goods snapshot for rows of a multi-type list built on the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface. The goods detail reports view type 8
 * and a separate SKU row reports type 9, and the adapter calls getItemType to choose each row's
 * layout.
 */
package app.order.api.model;

import app.item.model.ItemDetailPage;
import app.net.model.Model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GoodsSnapshotHolder implements Model {

    /**
     * These type codes must stay distinct from any other item types mixed into the same adapter.
     */
    public static final int TYPE_SNAPSHOT_ITEM = 8;
    public static final int TYPE_SNAPSHOT_SPEC = 9;

    public GoodsSnapshotDetail orderGoodsSnapshotDetail;

   public static class GoodsSnapshotDetail implements Model, MultiItemEntity {
        public String detailContent;
        public double goodsCount;
        public String goodsId;
        public String goodsTitle;
        public List<ItemDetailPage.DetailItem.DetailProperty> itemPorperties;
        public String mainPicUrl;
        public String memo;
        public String properties;
        public String specs;

       @Override
       public int getItemType() {
           return TYPE_SNAPSHOT_ITEM;
       }
   }

    //规格和SKU
   public static class GoodsSnapshotSku implements Model, MultiItemEntity {
        public String sku;

       @Override
       public int getItemType() {
           return TYPE_SNAPSHOT_SPEC;
       }
   }
}
