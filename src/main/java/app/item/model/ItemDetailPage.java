/*
 * Holds the item detail response and defines the row models that an item detail list mixes
 * together. DetailItem is the response's main item and is also row type 2. DetailSpec,
 * DetailContent and DetailBottom are static holders reporting types 3, 5 and 7. Their fields
 * mirror DetailItem's serviceTags, addresses, properties and bottomImageUrl, plus a selected SKU.
 */
package app.item.model;

import androidx.annotation.Nullable;
import app.jalratec.user.bean.AddressListResult;
import app.net.model.Model;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ItemDetailPage implements Model {

    /**
     * Types 2, 3, 5 and 7 sit between the album (1), comment (4) and recommend (6) rows, so no two
     * row classes share a type.
     */
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_SPEC = 3;
    public static final int TYPE_CONTENT = 5;
    public static final int TYPE_BOTTOM = 7;

    public DetailItem itemDetail;
    public String miniprogramLogoUrl;
    public String miniprogramCodeUrl;

    /**
     * DetailItem is an inner class, so building one outside needs an enclosing ItemDetailPage
     * instance.
     */
    public class DetailItem implements Model, MultiItemEntity {
        public String id;
        public String name;
        public String title;
        public String subTitle;
        public String freightTemplateId;
        public String bottomImageUrl;

        public double virtualPrice;
        public double price;
        public double charmValue;
        public int shopCartItemCount;

        public List<String> serviceTags;

        public DetailShop shop;

        public AddressListResult.AddressListItem defaultAddress;
        @Nullable
        public List<AddressListResult.AddressListItem> allAddresses;
        public List<DetailProperty> properties;

        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }

        public class DetailShop implements Model {
            public String id;
            public String shopName;
        }

        public class DetailProperty implements Model {
            public String propertyName;
            public String propertyValues;
        }
    }

    /**
     * Every field here is nullable, so an instance with nothing set is still a valid spec row.
     * selectedSku ties the row to an entry from SkuList.
     */
    public static class DetailSpec implements MultiItemEntity {
        @Nullable
        public List<String> serviceTags;
        @Nullable
        public AddressListResult.AddressListItem defaultAddress;
        @Nullable
        public SkuList.SkuLink selectedSku;

        @Override
        public int getItemType() {
            return TYPE_SPEC;
        }
    }

    public static class DetailContent implements MultiItemEntity {

        /**
         * content is typed as CharSequence, so it can hold styled text as well as a plain String.
         */
        public CharSequence content;

        public List<DetailItem.DetailProperty> properties;
        /**
         * Starts at -1; it is the only field in these row classes with an explicit starting value.
         */
        public int maxShowPropertyCount = -1;

        @Override
        public int getItemType() {
            return TYPE_CONTENT;
        }
    }

    /**
     * Carries only a bottom image url, as row type 7.
     */
    public static class DetailBottom implements  MultiItemEntity {

        public String bottomImageUrl;

        @Override
        public int getItemType() {
            return TYPE_BOTTOM;
        }
    }
}
