/*
 * Fills one long product-detail list from mixed row models: an album pager, price and name,
 * address/spec/service tags, comments, properties and text, horizontal recommendations, a bottom
 * image, and two order-snapshot rows. convert picks the binding by the holder's view type and
 * casts the item to that type's model. Most branches run only once per holder, through a flag
 * stored as a view tag. onViewRecycled clears that flag, and so do the payloads sent by
 * updateAddress, updateSelectedSku and updateRecommendView, so the next bind redoes the work. Host
 * screens react to taps through the nullable click callbacks and control video through the shared
 * player field.
 */
package app.item.detail

import android.app.Activity
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.task.image.loader.ImageLoader2
import app.core.android.base.money.Money
import com.obrorio.android.core.util.ScreenUtils
import com.core.kit.widget.preview.image.MediaTypes
import com.core.kit.widget.preview.image.PreviewLoader
import com.obrorio.android.core.text.CenterImageSpan
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.zaltefen.jalratec.R
import app.itemdetail.dpToPx
import app.evaluate.model.CommentList.CommentInfo
import app.item.model.ItemAlbumList
import app.item.model.ItemAlbumList.AlbumMedia
import app.item.model.SkuList.SkuLink as AttrValIdsSkuLinksResponseBean
import app.item.model.ItemCommentEntry
import app.item.model.ItemDetailPage.DetailBottom
import app.item.model.ItemDetailPage.DetailContent
import app.item.model.ItemDetailPage.DetailItem
import app.item.model.ItemDetailPage.DetailSpec
import app.item.model.RecommendList as RecommendItemQueryResponseBean
import app.order.api.model.GoodsSnapshotHolder.GoodsSnapshotDetail
import app.order.api.model.GoodsSnapshotHolder.GoodsSnapshotSku
import app.jalratec.user.bean.AddressListResult.AddressListItem as AddressInfoListResponseBean
import app.evaluate.EvaluateViewBindUtils
import app.address.AddressUtils
import app.address.rmb as RMB
import app.address.ResourceHelper
import com.zaltefen.jalratec.util.TextEllipsizeHelper
import app.address.toMoney
import com.zaltefen.jalratec.widget.DetailVideoPlayer
import com.zaltefen.jalratec.ui.item.ItemDetailActivity

class ItemDetailAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    companion object {
    	/**
    	 * The first three view types get names here; they match the layouts registered for 1, 2
    	 * and 3 in init, while types 4 to 9 are used as bare numbers.
    	 */
    	const val TYPE_ALBUM = 1
    	const val TYPE_ITEM = 2
    	const val TYPE_SPEC = 3
  	}

    /**
     * Only the first recommendation row is notified, because the return leaves the whole function.
     * Payload 2 makes onBindViewHolder clear that row's bound flag, so its recommendation list is
     * rebuilt.
     */
    fun updateRecommendView() {
        data.forEachIndexed { index, any ->
            if (any is RecommendItemQueryResponseBean) {
                notifyItemChanged(index, 2)
                return
            }
        }
    }

    /**
     * Setting the flag to false, rather than removing the tag, is enough: ifDataNotBound treats
     * anything other than true as not bound.
     */
    private fun rebindData(helper: BaseViewHolder) {
        helper.itemView.setTag(R.id.item_detail_data_bound, false)
    }

    /**
     * Sets the flag before running block, so the block runs once per holder until rebindData
     * resets it. Types 8 and 9 skip this guard and bind on every call.
     */
    private fun ifDataNotBound(helper: BaseViewHolder, block: () -> Unit) {
        if (helper.itemView.getTag(R.id.item_detail_data_bound) != true) {
            helper.itemView.setTag(R.id.item_detail_data_bound, true)
            block()
        }
    }

    /**
     * Points to the video player of the album video page that was bound last. The album page
     * callback reads it to pause or resume playback.
     */
    var player: DetailVideoPlayer? = null

    /**
     * Each callback runs when its view is tapped in a bound row; when it is null, the tap does
     * nothing.
     */
    var onAddressClickListener: (() -> Unit)? = null
    var onSkuSelectorClickListener: (() -> Unit)? = null
    var onAllCommentClickListener: (() -> Unit)? = null
    var onShareClickListener: (() -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TYPE_ALBUM -> {
                // The cast throws ClassCastException if the item's type does not match the row's
                // view type.
                item as ItemAlbumList
                ifDataNotBound(helper) {
                    val viewPager = helper.getView<ViewPager2>(R.id.vp_desc)
                    val albums = item.albums
                    // The inner adapter takes each page's view type from the AlbumMedia item: 1 is
                    // a video page and 2 is a picture page.
                    val adapter = object : BaseMultiItemQuickAdapter<AlbumMedia, BaseViewHolder>(albums) {
                        init {
                            addItemType(1, R.layout.item_item_detail_album_video)
                            addItemType(2, R.layout.item_item_detail_album_picture)

                            setOnItemClickListener { _, view, position ->
                                getItem(position)?.let {
                                    // Tapping a picture opens a full-screen preview of only the
                                    // album's pictures. With albums [video, picA, picB], tapping
                                    // picB gives images [picA, picB] and index 1. If two pictures
                                    // share a URL, indexOf returns the first one.
                                    if (getItemViewType(position) == 2) {
                                        val images = albums.filter { item ->
                                            item.dataType.name == "PICTURE"
                                        }.map(AlbumMedia::dataUrl)

                                        val index = images.indexOf(it.dataUrl)

                                        MediaTypes.start(view.context as Activity)
                                            .setLoader(PreviewLoader.get())
                                            .setList(ArrayList(images))
                                            .setPosition(index)
                                            .setFullScreen(true)
                                            .setRequestCode(4369)
                                    }
                                }
                            }
                        }

                        override fun convert(helper: BaseViewHolder, item: AlbumMedia) {
                            when (helper.itemViewType) {
                                1 -> {
                                    // Stores the player in the outer field before use. Binding a
                                    // later video page replaces it, so page callbacks act only on
                                    // the most recent one.
                                    this@ItemDetailAdapter.player = helper.getView(R.id.video_player)
                                    val player = this@ItemDetailAdapter.player
                                    val imageView = ImageView(mContext)
                                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                    // The thumbnail is frame 0 of the video URL, cropped to fill,
                                    // and is used as the player's cover image.
                                    Glide.with(mContext)
                                        .setDefaultRequestOptions(RequestOptions().frame(0L).centerCrop())
                                        .load(item.dataUrl)
                                        .into(imageView)
                                    GSYVideoOptionBuilder()
                                        .setThumbImageView(imageView)
                                        .setIsTouchWiget(false)
                                        .setRotateViewAuto(false)
                                        .setNeedShowWifiTip(false)
                                        .setUrl(item.dataUrl)
                                        .setCacheWithPlay(true)
                                        .build(player)
                                    // Playback starts as soon as the video page is bound, not when
                                    // it is selected.
                                    player?.startPlayLogic()
                                }

                                2 -> {
                                    ImageLoader2.load()
                                        .url(item.dataUrl)
                                        .setCircle(true)
                                        .setErrorRes(R.drawable.ic_image_error)
                                        .into(helper.getView(R.id.iv_album))
                                }
                            }
                        }
                    }

                    (viewPager.getTag(R.id.vp_desc) as? ViewPager2.OnPageChangeCallback)
                        ?.let(viewPager::unregisterOnPageChangeCallback)
                    // The callback is saved in the pager's tag under R.id.vp_desc, and the saved
                    // one is unregistered first. Because of this, a full rebind of the same pager
                    // never leaves two callbacks firing.
                    viewPager.registerOnPageChangeCallback((object :
                        ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            adapter.getItem(position)?.let {
                                if (it.dataType.name == "VIDEO") {
                                    // 视频
                                    val player = this@ItemDetailAdapter.player
                                    // Only a paused player is resumed, so a video that was never
                                    // started or has ended is left alone when its page comes back.
                                    if (player?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                                        player.startPlayLogic()
                                    }
                                } else {
                                    // 非视频
                                    val detailVideoPlayer = this@ItemDetailAdapter.player
                                    // Leaving for a picture page pauses the video only while it is
                                    // playing.
                                    if (detailVideoPlayer?.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                                        detailVideoPlayer.onVideoPause()
                                    }
                                }
                            }
                        }
                    }).also { viewPager.setTag(R.id.vp_desc, it) })
                    // A new inner adapter is set on every full bind, so a rebind rebuilds all
                    // pages.
                    viewPager.adapter = adapter
                }
            }

            TYPE_ITEM -> {
                item as DetailItem
                ifDataNotBound(helper) {

                    // The selling price is the rmb prefix followed by Money's formatted amount.
                    helper.setText(R.id.tv_price_actual, RMB + Money(item.price).format())

                    // The builder starts empty, so start is 0 and the strikethrough covers both
                    // the currency prefix and the formatted virtual price.
                    val sb = SpannableStringBuilder()
                    val start = sb.length
                    sb.append(RMB)
                    sb.append(Money(item.virtualPrice).format())
                    val end = sb.length
                    sb.setSpan(
                        StrikethroughSpan(),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    helper.setText(R.id.tv_price_virtual, SpannedString(sb))
                        .setText(R.id.tv_item_name, item.name)
                        .setOnClickListener(R.id.ll_share) {
                            onShareClickListener?.invoke()
                        }
                }
            }

            TYPE_SPEC -> {
                item as DetailSpec
                ifDataNotBound(helper) {
                    // The address line is the entry's name, a space, then the parts returned by
                    // addressToList(1, 3) joined with "-". With no default address the text is
                    // empty.
                    helper.setText(
                        R.id.tv_address,
                        item.defaultAddress?.let { addressListItem ->
                            val area = addressListItem.let {
                                it.name + " " + with(AddressUtils) { it.addressToList(
                                    1,
                                    3
                                ) }.joinToString("-")
                            }
                            area
                        } ?: "")
                        .setText(R.id.tv_sku, item.selectedSku?.sku?.attrValues ?: "请选择规格")
                        .setOnClickListener(R.id.ll_sku) {
                            onSkuSelectorClickListener?.invoke()
                        }
                        .setOnClickListener(R.id.ll_address) {
                            onAddressClickListener?.invoke()
                        }
                    // 特殊服务标签
                    if (item.serviceTags.isNullOrEmpty()) {
                        // 隐藏服务布局
                        helper.setGone(R.id.ll_service_tag, false)
                    } else {
                        // BaseViewHolder.setGone shows the view when the flag is true and hides it
                        // (GONE) when it is false.
                        helper.setGone(R.id.ll_service_tag, true)
                        val service =
                            ResourceHelper.getDrawable(R.drawable.ic_item_detail_service_tag)
                        val sb = SpannableStringBuilder()
                        item.serviceTags?.forEachIndexed { index, serviceTag ->
                            val span = CenterImageSpan(service)
                            val start = sb.length
                            // These characters are only there to carry the icon: the image span
                            // covers them, so the icon shows in their place.
                            sb.append("服务")
                            val end = sb.length
                            sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            sb.append(" ")
                            sb.append(serviceTag)
                            // Two spaces go between tags but not after the last one. Tags [A, B]
                            // give "icon A  icon B".
                            if (index != item.serviceTags?.size!! - 1) sb.append("  ")
                        }
                        helper.setText(R.id.tv_service_tag, SpannedString(sb))
                    }
                }
            }

            4 -> {
                item as ItemCommentEntry
                ifDataNotBound(helper) {
                    // The all-comments link is shown only when the total is non-zero. The title
                    // then shows the total in parentheses and is bold. A total of zero shows the
                    // no-comments text in the default typeface.
                    val tvCommentCount = helper.setGone(
                        R.id.tv_all_comment,
                        item.commentInfoTotalCount != 0
                    ).setText(
                        R.id.tv_comment_count,
                        if (item.commentInfoTotalCount == 0) "无评价" else "商品评价（${item.commentInfoTotalCount}）"
                    ).setGone(R.id.fl_comment, item.newCommentInfo != null)
                        .setOnClickListener(R.id.tv_all_comment) {
                            onAllCommentClickListener?.invoke()
                        }
                        .getView<TextView>(R.id.tv_comment_count)
                    tvCommentCount.typeface =
                        if (item.commentInfoTotalCount == 0) Typeface.DEFAULT else Typeface.DEFAULT_BOLD

                    // The latest-comment block is both shown and filled only when newCommentInfo
                    // is present.
                    if (item.newCommentInfo != null) {
                        val evaluateInfo: CommentInfo = item.newCommentInfo
                        EvaluateViewBindUtils.bindComment(helper, evaluateInfo)
                        val officialReplyTv: TextView = helper.getView(R.id.official_reply_tv)
                        // These are set after bindComment, so the official reply always ends up at
                        // two lines, ellipsized at the end.
                        officialReplyTv.maxLines = 2
                        officialReplyTv.ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }

            5 -> {
                item as DetailContent
                ifDataNotBound(helper) {
                    val sb = StringBuilder()
                    item.properties?.let {
                        // maxShowPropertyCount of -1 means show all. With five properties and a
                        // maximum of 3, the first three names are joined with single spaces.
                        val max =
                            if (item.maxShowPropertyCount == -1) it.size
                            else item.maxShowPropertyCount
                        sb.append(it.take(max).joinToString(" ") { property ->
                            property.propertyName
                        })
                    }
                    val property = sb.toString()
                    helper
                        .setOnClickListener(R.id.ll_prop) {
                            // The dialog gets the full property list, not the shortened one, and a
                            // tap does nothing when the list is null or empty.
                            if (!item.properties.isNullOrEmpty()) {
                                ItemDetailPropDialog(it.context, item.properties).show()
                            }
                        }
                        .setGone(R.id.ll_prop, property.isNotBlank())
                        .setText(R.id.tv_prop, property)
                    // The content is cut to fit one line of the screen width minus 32 dp. On a
                    // 1080 px screen at density 3, that is 1080 − 96 = 984 px.
                    item.content?.let {
                        val tvContent = helper.getView<TextView>(R.id.tv_content)
                        // 按可用宽度计算显示的文本
                        tvContent.text = TextEllipsizeHelper.ellipsize(
                            tvContent, it.toString(),
                            ScreenUtils.getScreenWidth(tvContent.context) - 32.dpToPx()
                        )
                    }
                }
            }

            6 -> {
                item as RecommendItemQueryResponseBean
                ifDataNotBound(helper) {
                    // With no recommendations, only the list is hidden. The row itself keeps its
                    // place in the adapter.
                    if (item.recommendItems.isNullOrEmpty()) {
                        helper.setGone(R.id.rv_recommend, false)
                    } else {
                        helper.setGone(R.id.rv_recommend, true)
                        val recommend = helper.getView<RecyclerView>(R.id.rv_recommend)
                        recommend.layoutManager =
                            LinearLayoutManager(
                                helper.itemView.context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        // A new adapter is built from the current list each time the row is fully
                        // rebound, for example after the payload 2 sent by updateRecommendView.
                        val adapter = RecommendItemAdapter()
                        adapter.setNewData(item.recommendItems)
                        recommend.adapter = adapter
                        // The decoration is added only once because a RecyclerView keeps its
                        // decorations across rebinds; adding one per bind would stack the offsets.
                        if (recommend.itemDecorationCount == 0) {
                            recommend.addItemDecoration(object :
                                RecyclerView.ItemDecoration() {
                                override fun getItemOffsets(
                                    outRect: Rect,
                                    view: View,
                                    parent: RecyclerView,
                                    state: RecyclerView.State
                                ) {
                                    super.getItemOffsets(outRect, view, parent, state)
                                    val position = parent.getChildAdapterPosition(view)
                                    // Every card gets 16 dp above and below, and 10 dp on its
                                    // left, except the first, which gets 16 dp. The last card also
                                    // gets 16 dp on its right. With three cards, the left offsets
                                    // are 16, 10, 10 dp and only the third has a right offset.
                                    outRect.top = 16.dpToPx()
                                    outRect.left =
                                        if (position == 0) 16.dpToPx() else 10.dpToPx()
                                    outRect.bottom = 16.dpToPx()
                                    if (position == parent.adapter!!.itemCount - 1)
                                        outRect.right = 16.dpToPx()
                                }
                            })
                        }
                    }
                }
            }

            7 -> {
             	item as DetailBottom
                ifDataNotBound(helper) {
                    ImageLoader2.load()
                        .url(item.bottomImageUrl)
                        .setErrorRes(R.drawable.ic_image_error)
                        .into(helper.getView(R.id.iv_bottom))
                }
            }

            // Snapshot rows have no bound guard, so image, title and click handler are set again
            // on every bind.
            8 -> {
                item as GoodsSnapshotDetail
                ImageLoader2.load()
                    .url(item.mainPicUrl)
                    .setCircle(true)
                    .setErrorRes(R.drawable.ic_image_error)
                    .into(helper.getView(R.id.iv_album))
                helper.setText(R.id.tv_item_name, item.goodsTitle)
                    .setOnClickListener(R.id.tv_goto_detail) {
                        // The detail screen is opened for the snapshot's goodsId, using the
                        // context of the tapped view.
                        it.context.startActivity(ItemDetailActivity.newIntent(item.goodsId))
                    }
            }

            9 -> {
                item as GoodsSnapshotSku
                helper.setText(R.id.tv_sku, item.sku)
            }
        }
    }

    /** A holder put back in the pool may next show another row, or fresh data: its next bind runs in full. */
    override fun onViewRecycled(holder: BaseViewHolder) = rebindData(holder)

    /**
     * Binds with no payload go through the normal full bind. Each payload 1, 2 or 3 first clears
     * the bound flag, so convert's guarded block runs again on the new data. Any other payload
     * value is ignored.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                when (payload) {
                    // Payload 1 comes from updateAddress, 2 from updateRecommendView and 3 from
                    // updateSelectedSku.
                    1 -> {
                        rebindData(holder)
                        super.onBindViewHolder(holder, position, payloads)
                    }

                    2 -> {
                        rebindData(holder)
                        super.onBindViewHolder(holder, position, payloads)
                    }

                    3 -> {
                        rebindData(holder)
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }
        }

    }

    /**
     * Maps each view type to its layout. An item whose type is not registered here has no layout
     * to inflate.
     */
    init {
        addItemType(1, R.layout.view_item_detail_album)
        addItemType(2, R.layout.view_item_detail_item)
        addItemType(3, R.layout.view_item_detail_spec)
        addItemType(4, R.layout.view_item_detail_comment)
        addItemType(5, R.layout.view_item_detail_content)
        addItemType(6, R.layout.view_item_detail_recommend_item)
        addItemType(7, R.layout.view_item_detail_bottom_image)

        addItemType(8, R.layout.item_snapshot_item)
        addItemType(9, R.layout.item_snapshot_spec)
    }


    /**
     * Calling this with no argument clears the address, so the address line becomes empty. Every
     * spec row gets the new value and is notified with payload 1.
     */
    fun updateAddress(address: AddressInfoListResponseBean? = null) {
        data.forEachIndexed { index, any ->
            if (any is DetailSpec) {
                any.defaultAddress = address
                notifyItemChanged(index, 1)
            }
        }
    }

    /**
     * The SKU is stored on each spec row's model before notifying, so the rebind shows its
     * attrValues.
     */
    fun updateSelectedSku(sku: AttrValIdsSkuLinksResponseBean) {
        data.forEachIndexed { index, any ->
            if (any is DetailSpec) {
                any.selectedSku = sku
                notifyItemChanged(index, 3)
            }
        }
    }

    /**
     * Shows one horizontal recommendation card per item. Tapping a card opens the detail screen
     * for that item's id.
     */
    class RecommendItemAdapter :
        BaseQuickAdapter<RecommendItemQueryResponseBean.RecommendItem, BaseViewHolder>(R.layout.item_item_detail_recommend_item) {

        init {
            setOnItemClickListener { _, view, position ->
                getItem(position)?.let {
                    view.context.startActivity(ItemDetailActivity.newIntent(it.id))
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: RecommendItemQueryResponseBean.RecommendItem) {
            ImageLoader2.load()
                .url(item.picUrl)
                .setCircle(true)
                .setRadius(6)
                .setErrorRes(R.drawable.ic_image_error)
                .into(helper.getView(R.id.iv_item))
            // The currency prefix is drawn at 10 and the amount at 13, both in density-independent
            // units because the span's dip flag is true. Each span covers only the text appended
            // just before it.
            val sb = SpannableStringBuilder()
            var start = sb.length
            sb.append(RMB)
            var end = sb.length
            sb.setSpan(
                AbsoluteSizeSpan(10, true),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = sb.length
            sb.append(item.price.toMoney().format())
            end = sb.length
            sb.setSpan(
                AbsoluteSizeSpan(13, true),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            helper.setText(R.id.tv_item_name, item.name)
                .setText(R.id.tv_item_price, SpannedString(sb))
        }
    }

}
