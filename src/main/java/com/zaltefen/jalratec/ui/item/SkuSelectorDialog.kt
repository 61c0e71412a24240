/*
 * Shows a bottom dialog where the user picks one value per attribute to reach a sellable SKU. It
 * then passes the matching attribute-to-SKU link and a quantity to the listener of the pressed
 * button. Selections live in mAttrValueMap, and each value click runs
 * SkuGroupAdapter.onSelectChanged. That pass disables values using the cached, recursive
 * getStockByIds, then refreshes price, stock and the summary line through selectSku. Callers
 * prefill with setSelectedAttrValueMap before the dialog is first created, then open it with show
 * or showConfirm.
 */
package com.zaltefen.jalratec.ui.item

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.framework.ui.page.BaseActivity
import ui.dialog.BaseDialog
import app.ui.dialog.DialogViewHolder as ViewHolder
import com.obrorio.android.core.app.toast.ToastUtil
import app.framework.AppManager as ApplicationContext
import app.task.image.loader.ImageLoader2
import com.obrorio.android.core.net.imageloader.base.SimpleImageView
import com.obrorio.android.core.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.zaltefen.jalratec.R
import app.item.model.SkuList as ItemAttributeQueryResponseBean
import app.item.model.SkuList.SkuLink as AttrValIdsSkuLinksResponseBean
import app.item.model.SkuList.SkuLink.Sku as SkuResponseBean
import app.jalratec.user.bean.AddressListResult.AddressListItem as AddressInfoListResponseBean
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku.SkuAttribute as AttributeBean
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku.SkuAttribute.SkuAttributeValue as ValueBean
import app.address.AddressUtils
import com.zaltefen.jalratec.util.AppUtils
import com.zaltefen.jalratec.util.getCartesianProduct
import app.address.rmb
import app.address.toMoney
import com.zaltefen.jalratec.widget.ShopcartCountView
import java.util.Locale
import java.util.TreeSet

@SuppressLint("SetTextI18n")
class SkuSelectorDialog(
    private val activity: BaseActivity,
    private val imageUrl: String?,
    private val itemId: String,
    private val attrs: ItemAttributeQueryResponseBean,
    var address: AddressInfoListResponseBean? = null
) :
    BaseDialog(activity) {

    /**
     * Keys are the raw id lists from attrValIds split on "_", in their original order and case;
     * onSelectChanged looks up the full selection here once every attribute has a value.
     */
    private val mIdsSkuMap = attrs.attrValIdsSkuLinks.associateBy { it.attrValIds.split("_") }

    private val mAdapter by lazy {
        SkuGroupAdapter()
    }


    /**
     * Set in convertView, so show(buttonType) can tell whether the button views exist and
     * reconfigure them at once.
     */
    private var mViewInitialized: Boolean = false

    private var mButtonType = MODE_SUBMIT

    /**
     * key = attr, value = selected attr value
     */
    private val mAttrValueMap = linkedMapOf<AttributeBean, ValueBean?>()

    /**
     * Holds only values found unsellable in the latest onSelectChanged pass, mapped to false; a
     * missing value renders as enabled.
     */
    private val mValueEnableMap = linkedMapOf<ValueBean, Boolean>()

    /**
     * Memo for getStockByIds, keyed by case-insensitive id set; this class fills it but never
     * clears it, so each set is computed once per dialog.
     */
    private val mValueStock = linkedMapOf<TreeSet<String>, Int>()

    /**
     * key = attrValIds split by _, only skus whose stock covers miniPurchaseCount
     */
    private val mOutOfStockIdsSkuMap = linkedMapOf<TreeSet<String>, SkuResponseBean>()

    init {
        attrs.attrValIdsSkuLinks.forEach {
            // Keeps a SKU only when its stock reaches its minimum order, e.g. stock 2 with minimum
            // 3 is left out and later counts as 0 stock.
            if (it.sku.miniPurchaseCount <= it.sku.stock) {
                // The sorted set makes the key independent of id order in attrValIds, and the
                // comparator makes ids differing only in case one key.
                val ids = TreeSet<String>(::noSensitiveCompare)
                ids.addAll(it.attrValIds.split("_"))
                mOutOfStockIdsSkuMap[ids] = it.sku
            }
        }
        // Dismissing on ON_DESTROY keeps the dialog from outliving its activity.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                dismiss()
            }
        })
    }

    /**
     * Maps attribute id to value id. Attributes are walked in list order and the method returns at
     * the first one missing from the map, so earlier ones keep their assignment and later ones
     * stay unset; an unknown value id stores null. initAttrs reads this state only from onCreate,
     * so call it before the first show.
     */
    fun setSelectedAttrValueMap(map: Map<String, String>): SkuSelectorDialog {
        attrs.list.forEach { attr ->
            val valueId = map[attr.id] ?: return this
            mAttrValueMap[attr] = attr.values.firstOrNull { value -> value.id == valueId }
        }
        return this
    }

    /**
     * Lower-cases with Locale.ROOT so ordering does not depend on the device language; ids that
     * compare equal are one element in a TreeSet.
     */
    private fun noSensitiveCompare(value: String, value2: String): Int {
        return value.toLowerCase(Locale.ROOT).compareTo(value2.toLowerCase(Locale.ROOT))
    }


    /**
     * The flag set here lets later show calls reapply the button mode directly.
     */
    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        mViewInitialized = true
        dialog.run {
            setShowBottom(true)
            setCancelable(true)
            setWidth(-1)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun intLayoutId(): Int = R.layout.dialog_item_sku_selector

    /**
     * Each action button goes through validate with its own listener, so login, selection and link
     * checks are shared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl?.let {
            ImageLoader2.getInstance().load(it).crossFade(true).error(R.drawable.ic_image_error)
                .into(findViewById<SimpleImageView>(R.id.iv_item))
        }
        initAttrs()
        findViewById<RecyclerView>(R.id.rv_sku_group).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // A zero change duration stops the cross-fade that notifyItemChanged would otherwise
            // play when a value is toggled.
            itemAnimator?.changeDuration = 0
        }

        findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
            dismiss()
        }

        findViewById<ShopcartCountView>(R.id.view_count).run {
            bindActivity(activity)
            setCount(1)
        }
        // Applies the mode stored by show, which may have run before these views existed.
        setupButton()

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            validate(onConfirmClickListener)
        }

        findViewById<TextView>(R.id.tv_add_to_shopcart).setOnClickListener {
            validate(onAddToShopcartClickListener)
        }

        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            validate(onBuyClickListener)
        }
    }

    /**
     * Gives every attribute an entry, null meaning unselected; all insertions walk attrs.list, so
     * the map keeps that order.
     */
    private fun initAttrs() {
        attrs.list.forEach {
            if (!mAttrValueMap.containsKey(it)) {
                mAttrValueMap[it] = null
            }
        }
        // One missing choice is enough to overwrite the prefill with the first sellable SKU's
        // values.
        if (mAttrValueMap.values.any { it == null }) {
            selectDefaultSku()
        }
        mAdapter.setNewData(attrs.list)
        mAdapter.onSelectChanged()
    }

    /**
     * Picks the first link, in list order, whose stock reaches its minimum; its ids overwrite the
     * value of every attribute owning one of them, prefilled ones included. With no sellable link
     * the header shows the price span over all links.
     */
    private fun selectDefaultSku() {
        val defaultLink = attrs.attrValIdsSkuLinks
            .firstOrNull { it.sku.stock >= it.sku.miniPurchaseCount }
        if (defaultLink == null) {
            selectSku(null)
        } else {
            val ids = defaultLink.attrValIds.split("_")
            attrs.list.forEach { attr ->
                attr.values.forEach { value ->
                    if (ids.contains(value.id)) {
                        mAttrValueMap[attr] = value
                    }
                }
            }
            mAdapter.notifyDataSetChanged()
            selectSku(defaultLink.sku)
        }
    }

    /**
     * MODE_SUBMIT shows one submit button with the quantity row; MODE_SUBMIT_COUNT hides that row
     * but keeps its space; MODE_BUTTONS shows the paired buttons and leaves the quantity row as it
     * was. Other values change nothing.
     */
    private fun setupButton() {
        when (mButtonType) {
            MODE_SUBMIT -> {
                findViewById<View>(R.id.tv_submit).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_buttons).visibility = View.GONE
                findViewById<View>(R.id.ll_count).visibility = View.VISIBLE
            }
            MODE_SUBMIT_COUNT -> {
                findViewById<View>(R.id.tv_submit).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_buttons).visibility = View.GONE
                findViewById<View>(R.id.ll_count).visibility = View.INVISIBLE
            }
            MODE_BUTTONS -> {
                findViewById<View>(R.id.tv_submit).visibility = View.GONE
                findViewById<View>(R.id.ll_buttons).visibility = View.VISIBLE
            }
        }
    }

    fun show(buttonType: Int) {
        mButtonType = buttonType
        if (mViewInitialized) {
            setupButton()
        }
        show()
    }

    /**
     * Replaces the confirm listener before opening the single-button mode.
     */
    fun showConfirm(listener: ((AttrValIdsSkuLinksResponseBean, Int) -> Unit)? = null) {
        onConfirmClickListener = listener
        show(MODE_SUBMIT)
    }

    /**
     * The dialog stays open when checkLogin returns false, when any attribute is unselected (a
     * toast asks to choose a specification), or when no link's ids contain every selected id.
     * Otherwise the listener, if set, gets the link and current count, and the dialog closes.
     */
    private fun validate(listener: ((AttrValIdsSkuLinksResponseBean, Int) -> Unit)? = null) {
        if (!AppUtils.checkLogin(true)) {
            return
        }

        val attrValueNames =
            mAttrValueMap.filter { it.value == null }.keys.joinToString(separator = "，") { it.name }
        if (attrValueNames.isNotBlank()) {
            ToastUtil.show("请选择规格")
            return
        }
        // Every value is non-null here because the check above returned on any null.
        val selectedIds = mAttrValueMap.map { it.value!!.id }
        val link =
            attrs.attrValIdsSkuLinks.firstOrNull { it.attrValIds.split("_").containsAll(selectedIds) }
                ?: return
        listener?.invoke(link, findViewById<ShopcartCountView>(R.id.view_count).getCount())
        dismiss()
    }

    /**
     * With a SKU, shows its price and stock and bounds the quantity view; without one, shows the
     * price span and summed stock of all links. Either way the summary line is rebuilt from the
     * address and selection.
     */
    private fun selectSku(sku: SkuResponseBean?) {
        val priceText = if (sku == null) {
            val links = arrayListOf<AttrValIdsSkuLinksResponseBean>().apply { addAll(attrs.attrValIdsSkuLinks) }
            if (links.size > 1) {
                // Ascending order lets first and last give the span, e.g. prices 18, 10, 25 give
                // 10 and 25 joined by "~"; equal ends collapse to one price.
                links.sortBy {
                    it.sku.price
                }
            }
            when {
                links.isEmpty() -> {
                    "0"
                }
                links.size == 1 -> {
                    links.first().sku.price.toMoney().toSimpleString()
                }
                else -> {
                    val min = links.first().sku.price
                    val max = links.last().sku.price
                    if (min == max) {
                        min.toMoney().toSimpleString()
                    } else {
                        min.toMoney().toSimpleString() + "~" + max.toMoney().toSimpleString()
                    }
                }
            }
        } else {
            // Bounds the count by the SKU's minimum purchase and stock and resets it to the
            // minimum, e.g. minimum 2 and stock 5 give bounds 2 and 5 with count 2.
            findViewById<ShopcartCountView>(R.id.view_count).run {
                minCount = sku.miniPurchaseCount
                maxCount = sku.stock
                setCount(sku.miniPurchaseCount)
            }
            sku.price.toMoney().toSimpleString()
        }
        val stock = if (sku == null) {
            // Sums every link's stock, including links below their minimum purchase.
            attrs.attrValIdsSkuLinks.sumBy { it.sku.stock }
        } else {
            sku.stock
        }
        findViewById<TextView>(R.id.tv_price).text = rmb + priceText
        findViewById<TextView>(R.id.tv_stock).text = "库存$stock" + "件"
        // Empty without an address; otherwise "配送至：" followed by the addressToList(2, 3) parts
        // joined by spaces.
        val addressStr =
            address?.let { "配送至：" + with(AddressUtils) { it.addressToList(2, 3) }.joinToString(separator = " ") + " " }
                ?: ""

        val skuStr = StringBuilder(addressStr)
        // A complete selection shows the matching SKU's attrValues text; otherwise the missing
        // attribute names follow, joined by a full-width comma.
        if (mAttrValueMap.count { it.value == null } == 0) {
            skuStr.append("已选：")
            val selectedIds = mAttrValueMap.map { it.value!!.id }
            val link =
                attrs.attrValIdsSkuLinks.firstOrNull { it.attrValIds.split("_").containsAll(selectedIds) }
            link?.sku?.attrValues?.let {
                skuStr.append(it)
            }
        } else {
            skuStr.append("请选择：")
            skuStr.append(
                mAttrValueMap.filter { it.value == null }.keys.joinToString(separator = "，") { it.name }
            )
        }
        findViewById<TextView>(R.id.tv_address_sku).text = skuStr.toString()
    }

    /**
     * Each callback receives the matched link and the quantity; validate still closes the dialog
     * when the callback is null.
     */
    var onAddToShopcartClickListener: ((AttrValIdsSkuLinksResponseBean, Int) -> Unit)? = null
    var onBuyClickListener: ((AttrValIdsSkuLinksResponseBean, Int) -> Unit)? = null
    var onConfirmClickListener: ((AttrValIdsSkuLinksResponseBean, Int) -> Unit)? = null

    /**
     * One row per attribute with a flex-wrapped nested list of its values; also owns the
     * availability and stock logic those rows share.
     */
    private inner class SkuGroupAdapter :
        BaseQuickAdapter<AttributeBean, BaseViewHolder>(R.layout.item_dialog_item_sku_selector_group) {


        /**
         * Rebuilds disabled states from scratch using candidates one step from the selection: each
         * unselected attribute's values added to the selection, and swaps of one selected value. A
         * zero-stock candidate that, minus the selected ids, leaves exactly one id disables that
         * value. Example: Color {red, blue}, Size {S, M}, red chosen: candidates red+S, red+M and
         * blue; if red+M has no sellable stock, M is disabled.
         */
        fun onSelectChanged() {
            mValueEnableMap.clear()
            val selectedValues = mAttrValueMap.values.filterNotNull()
            val valueById = attrs.list.flatMap { it.values }.associateBy { it.id }
            val selectedValueMap = linkedMapOf<AttributeBean, ValueBean>()
            // 当前选中的值id
            val currentSelectedValueIds = TreeSet<String>(::noSensitiveCompare)
            mAttrValueMap.filter { it.value != null }.forEach {
                selectedValueMap[it.key] = it.value!!
                currentSelectedValueIds.add(it.value!!.id)
            }
            // 当前未选择的属性组
            val unselectedAttrList = mAttrValueMap.filter { it.value == null }.keys
            // 当前已选择的属性组
            val selectedAttrList = mAttrValueMap.filter { it.value != null }.keys
            val attrValueList = arrayListOf<List<ValueBean>>()

            // 未选择属性的每个Value与当前已选值组合
            unselectedAttrList.forEach { attr ->
                attr.values.forEach { value ->
                    val values = arrayListOf<ValueBean>().apply { addAll(selectedValues) }
                    values += value
                    attrValueList += values
                }
            }


            // 添加与当前已选择的组合的属性的Value至attrValueList
            when {
                // With one selected attribute, each of its other values is a candidate alone; it
                // shares no selected id, so the subtraction below leaves exactly that id.
                selectedAttrList.size == 1 -> {
                    selectedAttrList.first().values.forEach { value ->
                        if (!selectedValues.contains(value)) {
                            attrValueList += listOf(value)
                        }
                    }
                }
                // Keeps combinations matching the selection in all but one position, e.g.
                // selection red+S yields red+M and blue+S but not blue+M.
                selectedAttrList.size > 1 -> {
                    val cartesianProduct = getCartesianProduct(selectedAttrList.map { it.values })
                    val copyList = arrayListOf<List<ValueBean>>().apply {
                        addAll(
                            cartesianProduct.filter { list -> list.count { selectedValues.contains(it) } == selectedValues.size - 1 })
                    }
                    attrValueList.addAll(copyList)
                }
            }

            val selectedEntityValueIds =
                TreeSet<String>(::noSensitiveCompare)
            val copyOfSelectedEntityValueIds =
                TreeSet<String>(::noSensitiveCompare)
            // The copy is filled before getStockByIds because that call removes ids from the set
            // it receives.
            attrValueList.forEach { attrValue ->

                selectedEntityValueIds.clear()
                copyOfSelectedEntityValueIds.clear()


                attrValue.forEach {
                    selectedEntityValueIds += it.id
                }
                copyOfSelectedEntityValueIds += selectedEntityValueIds

                if (getStockByIds(selectedEntityValueIds) == 0) {
                    copyOfSelectedEntityValueIds -= currentSelectedValueIds

                    if (copyOfSelectedEntityValueIds.size == 1) {
                        copyOfSelectedEntityValueIds.forEach {
                            valueById[it]?.let { value ->
                                mValueEnableMap[value] = false
                            }
                        }
                    }

                }
            }

            // With every attribute chosen, the first stored link whose ids contain the selection
            // drives the header; with no match the header keeps its previous text.
            if (unselectedAttrList.isEmpty()) {
                mIdsSkuMap
                    .filterKeys { it.containsAll(currentSelectedValueIds) }
                    .values
                    .firstOrNull()?.let { selectSku(it.sku) }
            } else {
                selectSku(null)
            }

            // Rebinding every row gives each a fresh SkuAdapter that reads the new selection and
            // enable maps.
            notifyDataSetChanged()
        }

        /**
         * 按值id汇总可售库存，结果缓存在mValueStock中
         */
        fun getStockByIds(selectedValueIds: TreeSet<String>): Int {
            // The walk below removes ids from the caller's set, so the untouched copy serves as
            // the cache key.
            val requestIds = TreeSet<String>(::noSensitiveCompare)
            requestIds.addAll(selectedValueIds)
            val cache = mValueStock[requestIds]
            if (cache != null) {
                return cache
            }
            // A full combination reads the sellable SKU directly; anything absent from
            // mOutOfStockIdsSkuMap counts and caches as 0.
            if (selectedValueIds.size == attrs.list.size) {
                mValueStock[requestIds] = mOutOfStockIdsSkuMap[requestIds]?.stock ?: 0
                return mValueStock[requestIds]!!
            }
            var stock = 0
            val temp: TreeSet<String> = TreeSet(::noSensitiveCompare)
            // Attributes are visited in list order. One owning the smallest remaining query id
            // moves that id into temp and counts as fixed. Otherwise each of its values outside
            // the query joins temp and the remaining ids, and the recursive totals are summed.
            // Example: Color {r, b}, Size {s, m}, query {r}: Color fixes r, then Size sums r+s and
            // r+m, say 3 and 0, giving 3.
            for (attr in attrs.list) {
                val firstOrNull = attr.values.firstOrNull { it.id == selectedValueIds.firstOrNull() }
                if (firstOrNull != null && selectedValueIds.size > 0) {
                    val first = selectedValueIds.first()
                    selectedValueIds.remove(first)
                    temp.add(first)
                    continue
                }
                for (value in attr.values) {
                    if (selectedValueIds.contains(value.id)) {
                        continue
                    }
                    val tempSelected: TreeSet<String> = TreeSet(::noSensitiveCompare)
                    tempSelected.addAll(temp)
                    tempSelected.add(value.id)
                    tempSelected.addAll(selectedValueIds)
                    stock += getStockByIds(tempSelected)
                }
            }
            mValueStock[requestIds] = stock
            return stock
        }

        /**
         * The layout manager is set only when missing, since recycled holders keep it; the value
         * adapter is replaced on every bind.
         */
        override fun convert(helper: BaseViewHolder, item: AttributeBean) {
            helper.setText(R.id.tv_sku_title, item.name)
            val recycler = helper.getView<RecyclerView>(R.id.rv_sku)
            if (recycler.layoutManager == null) {
                recycler.apply {
                    layoutManager = FlexboxLayoutManager(context)
                    isNestedScrollingEnabled = false
                    itemAnimator?.changeDuration = 0
                }
            }
            recycler.adapter = SkuAdapter(item.values)
        }

        /**
         * Registers separate layouts for item types 1 and 2.
         */
        private inner class SkuAdapter(data: List<ValueBean>) :
            BaseMultiItemQuickAdapter<ValueBean, BaseViewHolder>(data) {


            init {
                addItemType(1, R.layout.item_sku_selector)
                addItemType(2, R.layout.item_bulk_sku_selector)
                // Tapping the chosen value clears it; tapping another replaces it. onSelectChanged
                // rebinds every group, and the two notifyItemChanged calls then refresh the old
                // and new value in this adapter.
                setOnItemClickListener { _, _, pos ->
                    val value = getItem(pos) ?: return@setOnItemClickListener
                    val attr = attrs.list.firstOrNull { it.id == value.attrId } ?: return@setOnItemClickListener
                    val selectedValue = mAttrValueMap[attr]
                    if (selectedValue == value) {
                        mAttrValueMap[attr] = null
                    } else {
                        mAttrValueMap[attr] = value
                    }
                    onSelectChanged()

                    if (selectedValue != null && selectedValue != value) {
                        notifyItemChanged(data.indexOf(selectedValue))
                    }
                    notifyItemChanged(pos)
                }
            }


            /**
             * Bulk values carry state on the ll_sku container, others on the name text. A value
             * shows as selected when any attribute has it as its choice, and enabled unless
             * onSelectChanged marked it false.
             */
            override fun convert(helper: BaseViewHolder, item: ValueBean) {
                helper.setText(R.id.tv_sku_name, item.value)
                val viewId = if (item.bulk) {
                    R.id.ll_sku
                } else {
                    R.id.tv_sku_name
                }

                helper.setSelected(viewId, mAttrValueMap.containsValue(item))
                val enable = mValueEnableMap[item] ?: true
                helper.setEnabled(viewId, enable)
            }
        }

    }

    companion object {

        const val MODE_SUBMIT: Int = 1
        const val MODE_SUBMIT_COUNT: Int = 2
        const val MODE_BUTTONS: Int = 3

        /**
         * Both scale the screen width on first companion access; a 1080-pixel-wide screen gives
         * 405 and 607, a 2:3 width-to-height ratio.
         */
        val IMAGE_WIDTH = (ScreenUtils.getScreenWidth(ApplicationContext.getInstance().getApplication()) * 0.375f).toInt()
        val IMAGE_HEIGHT = (ScreenUtils.getScreenWidth(ApplicationContext.getInstance().getApplication()) * 0.5625f).toInt()
    }

}
