/*
 * Shows the shopping cart as a flat list of shop, item, SKU and invalid-item rows, each kind with
 * its own layout, and keeps the ticked lines as a set of cart ids. getSku turns a row into its
 * cart line. The selection, removal, the header check boxes and the line views all find cart ids
 * through it. Every change to the selection goes through selectionChanged, which redraws the list
 * and reports whether all lines are ticked. Count, SKU, delete and clear actions are not done
 * here; they go out through the listeners the page sets.
 */
package app.cart.filter

import android.view.View
import android.widget.CheckBox
import app.core.android.base.money.Money
import app.task.image.loader.ImageLoader2
import com.android.commonui.swipe.EasySwipeMenuLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.R
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult
import d.t.a.g.a.shopcart.model.data.ShopCartListResult
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku

/**
 * The cart rows: shops, items with their SKU, bulk items with one row per SKU, then the invalid
 * items under their title. The selection is kept by cart id, so it outlives a reload of the rows;
 * ticking a shop or a bulk item ticks all its lines.
 */
class ShopcartAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Cart ids of the ticked lines, each kept once and in the order it was ticked.
     */
    private val selected = LinkedHashSet<String>()
    /**
     * The default listeners do nothing, so an action that happens before the page sets a listener
     * is ignored.
     */
    private var onSelectAllChanged: (Boolean) -> Unit = {}
    private var onClearInvalid: () -> Unit = {}
    private var onUpdateSkuCount: (ShopCartSku, Int, Int) -> Unit = { _, _, _ -> }
    private var onRemoveSku: (ShopCartSku) -> Unit = {}
    private var onShowSkuDialog: (String, String, String?, Map<String, String>) -> Unit = { _, _, _, _ -> }

    init {
        // Shops, items without a SKU and the invalid title all use the group layout. convert shows
        // or hides that layout's views for each kind.
        addItemType(ShopCartListResult.TYPE_SHOP, R.layout.item_shopcart_group)
        addItemType(ShopCartListResult.TYPE_ITEM_WITHOUT_SKU, R.layout.item_shopcart_group)
        addItemType(ShopCartItemPageResult.TYPE_INVALID_TITLE, R.layout.item_shopcart_group)
        addItemType(ShopCartListResult.TYPE_ITEM_WITH_SKU, R.layout.item_shopcart_line)
        addItemType(ShopCartListResult.TYPE_BULK_SKU, R.layout.item_shopcart_line)
        addItemType(ShopCartItemPageResult.TYPE_INVALID_ITEM, R.layout.item_shopcart_invalid)
    }

    fun setOnSelectAllChangedListener(listener: (Boolean) -> Unit) {
        onSelectAllChanged = listener
    }

    fun setOnClearInvalidListener(listener: () -> Unit) {
        onClearInvalid = listener
    }

    fun setOnUpdateSkuCountListener(listener: (ShopCartSku, Int, Int) -> Unit) {
        onUpdateSkuCount = listener
    }

    fun setOnRemoveSkuListener(listener: (ShopCartSku) -> Unit) {
        onRemoveSku = listener
    }

    fun setOnShowSkuDialogListener(listener: (String, String, String?, Map<String, String>) -> Unit) {
        onShowSkuDialog = listener
    }

    /** The cart line a row stands for: a bulk SKU row, or the SKU of an item row. A cart id finds its row's line. */
    fun getSku(row: Any?): ShopCartSku? = when (row) {
        is ShopCartSku -> row
        is ShopCartItem -> row.skus?.firstOrNull()
        is String -> data.asSequence().mapNotNull { getSku(it) }.firstOrNull { it.shopCartId == row }
        else -> null
    }

    /** The cart ids of the ticked lines. */
    fun getSelectedItems(): Set<String> = selected

    /**
     * Only rows that resolve to a cart line give an id. A shop row followed by two items with one
     * SKU each gives two ids.
     */
    private fun lineIds(): List<String> = data.mapNotNull { getSku(it)?.shopCartId }

    /**
     * An empty cart never counts as all selected, so select-all stays unticked when there are no
     * lines.
     */
    private fun isAllSelected() = lineIds().let { it.isNotEmpty() && selected.containsAll(it) }

    /** Ticks or unticks every line; answers whether every line is ticked now. */
    fun selectAll(select: Boolean): Boolean {
        if (select) selected.addAll(lineIds()) else selected.clear()
        return selectionChanged()
    }

    private fun selectionChanged(): Boolean {
        // The whole list is redrawn, because a header's tick depends on the ticks of its lines.
        notifyDataSetChanged()
        val all = isAllSelected()
        onSelectAllChanged(all)
        return all
    }

    /** Takes the lines with these cart ids out, and a shop or bulk item left without lines. */
    fun removeItems(vararg shopcartIds: String) {
        // Removal runs in three passes: first the lines, then bulk items left with no matching
        // rows, then shops left with no matching rows. The shop pass comes last so it sees the
        // rows already removed; removing a shop's only line therefore removes the shop as well.
        selected.removeAll(shopcartIds.toSet())
        data.removeAll { row -> getSku(row)?.shopCartId?.let { it in shopcartIds } == true }
        data.removeAll { row ->
            row is ShopCartItem && row.bulk && data.none(ItemIdMatcher(row.id))
        }
        data.removeAll { row ->
            row is ShopGroup && data.none(ShopIdMatcher(row.shopId))
        }
        selectionChanged()
    }

    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        super.setNewData(data)
        // After the new rows are set, ticks for carts that are gone are dropped, and ticks for
        // lines that are still there are kept.
        selected.retainAll(lineIds().toSet())
    }

    /** The lines a header row stands for: a shop's lines, or a bulk item's SKUs. */
    private fun linesOf(row: MultiItemEntity): List<String> {
        // Any row that is not a ShopGroup is cast to ShopCartItem, so only header rows may be
        // passed in.
        val matcher = if (row is ShopGroup) ShopIdMatcher(row.shopId) else ItemIdMatcher((row as ShopCartItem).id)
        return data.filter(matcher).mapNotNull { getSku(it)?.shopCartId }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // A shop or item with no cart line is drawn as a header. One with a line is drawn as that
        // line, and a bulk SKU row is always drawn as a line.
        when (item) {
            is ShopGroup, is ShopCartItem -> if (getSku(item) == null) convertHeader(helper, item) else convertLine(helper, item)
            is ShopCartSku -> convertLine(helper, item)
            is ShopCartItemPageResult.ShopCartTitleItem -> {
                // The invalid title hides the check box and the picture, and shows only the clear
                // action.
                helper.setGone(R.id.cb_item, false).setGone(R.id.iv_item, false).setGone(R.id.tv_clear, true)
                helper.setText(R.id.tv_item_name, "失效商品")
                helper.setOnClickListener(R.id.tv_clear) { onClearInvalid() }
            }
            is ShopCartItemPageResult.ShopCartPageItem -> {
                helper.setText(R.id.tv_item_name, item.title ?: item.name)
                helper.setText(R.id.tv_item_price, "¥" + Money(item.price).format())
            }
        }
    }

    private fun convertHeader(helper: BaseViewHolder, row: MultiItemEntity) {
        val lines = linesOf(row)
        // A header shows a picture only when it is an item.
        helper.setGone(R.id.tv_clear, false).setGone(R.id.iv_item, row is ShopCartItem)
        helper.setText(R.id.tv_item_name, if (row is ShopGroup) row.shopName else (row as ShopCartItem).name)
        if (row is ShopCartItem) loadPicture(helper, row.picUrl)
        // A header is ticked only when it has lines and every one of them is ticked.
        helper.setChecked(R.id.cb_item, lines.isNotEmpty() && selected.containsAll(lines))
        // Clicking a header adds or removes all of its lines at once, according to the box's new
        // state.
        helper.setOnClickListener(R.id.cb_item) { view ->
            if ((view as CheckBox).isChecked) selected.addAll(lines) else selected.removeAll(lines)
            selectionChanged()
        }
    }

    private fun convertLine(helper: BaseViewHolder, row: MultiItemEntity) {
        // The !! holds because convert sends a row here only when getSku found a line for it.
        val sku = getSku(row)!!
        val item = row as? ShopCartItem
        // Only item rows show a picture and a name. A bulk SKU row shows just its SKU, under its
        // item's header.
        helper.setGone(R.id.iv_item, item != null).setGone(R.id.tv_item_name, item != null)
        if (item != null) {
            helper.setText(R.id.tv_item_name, item.name)
            loadPicture(helper, item.picUrl)
        }
        helper.setText(R.id.tv_item_sku, sku.itemAttributes?.joinToString(" ", transform = FirstValueExtractor) ?: "")
        helper.setText(R.id.tv_item_price, "¥" + Money(sku.price).format())
        helper.setText(R.id.tv_count, sku.amount.toString())
        helper.setChecked(R.id.cb_item, sku.shopCartId in selected)
        helper.setOnClickListener(R.id.cb_item) { view ->
            if ((view as CheckBox).isChecked) selected.add(sku.shopCartId) else selected.remove(sku.shopCartId)
            selectionChanged()
        }
        // The index counts data rows only, leaving out header views, and it goes to the count
        // listener.
        val index = helper.adapterPosition - headerLayoutCount
        // The least count is at least 1: a miniPurchaseCount of 0 gives 1, and 3 gives 3. Minus
        // does nothing at that count, and plus does nothing once the count reaches the stock.
        val least = maxOf(1, sku.miniPurchaseCount)
        helper.setOnClickListener(R.id.tv_minus) {
            if (sku.amount > least) onUpdateSkuCount(sku, index, sku.amount - 1)
        }
        helper.setOnClickListener(R.id.tv_plus) {
            if (sku.amount < sku.stock) onUpdateSkuCount(sku, index, sku.amount + 1)
        }
        helper.setOnClickListener(R.id.tv_item_sku) {
            // Only an item row's SKU can be changed; the attribute values chosen now go with the request.
            if (item != null) {
                // Maps each attribute id to the id of its first value. Attributes with no values
                // are left out.
                val chosen = sku.itemAttributes.orEmpty().filter { it.values.isNotEmpty() }.associate { it.id to it.values.first().id }
                onShowSkuDialog(sku.shopCartId, item.id, item.picUrl, chosen)
            }
        }
        helper.setOnClickListener(R.id.tv_delete) {
            (helper.itemView as EasySwipeMenuLayout).closeMenu()
            onRemoveSku(sku)
        }
    }

    private fun loadPicture(helper: BaseViewHolder, url: String?) {
        // A null or empty URL loads nothing into the picture.
        if (!url.isNullOrEmpty()) ImageLoader2.getInstance().load(url).into(helper.getView(R.id.iv_item))
    }
}
