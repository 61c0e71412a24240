/*
 * Shows a full-screen dialog that lets the user share an item as a mini-program card or save a
 * picture of it. In onStart it observes two LiveData streams of an activity-scoped view model: a
 * key result triggers fetchItemDetail, and the QR code result stores qrCodeUrl, redraws the pages
 * and hides the progress dialog. onStop removes both observers. convertView fills a horizontal,
 * page-snapping list with the same item twice, drawn in two styles by position. share and saveImg
 * both capture the page nearest the centre through curView.
 */
package widget.dialog.share

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.core.base.framework.ui.page.BaseActivity
import ui.dialog.BaseDialog
import app.ui.dialog.DialogViewHolder as ViewHolder
import app.permission.Permissions
import com.obrorio.android.core.app.permission.info.PermissionInfo
import com.obrorio.android.core.app.permission.callback.PermissionCallback
import com.obrorio.android.core.app.toast.ToastUtil
import app.framework.LoginManager as LoginInfoHelper
import app.framework.service.ActivityRequestTask
import app.task.image.loader.ImageLoader2
import com.obrorio.android.core.util.net.config.RetryConfig
import app.ui.recycler.EmptyQuickAdapter as BaseAdapter
import app.share2.ShareConfig
import app.share2.ShareItem
import app.share2.SharePlatform
import app.share2.ShareStatusListener
import app.ui.main.SharePage as ShareController
import com.zaltefen.jalratec.R
import app.order.model.ProductItem as ItemDetailShareData
import app.item.model.ItemKey
import app.address.SaveImageTask as ImageSaveTask
import app.address.rmb
import app.address.setImageByUrl
import com.zaltefen.jalratec.util.AppUtils
import app.wxapi.WxEntryActivity
import com.zaltefen.jalratec.widget.layoutmanager.ScaleLayoutManager
import com.chad.library.adapter.base.BaseViewHolder

class ShareDialog(context: Context, var itemDetailShareData: ItemDetailShareData) : BaseDialog(context) {

    /**
     * Scoped to the host activity, so context must be a BaseActivity or the first access throws
     * ClassCastException.
     */
    private val mViewModel: ShareViewModel by lazy {
        ViewModelProviders.of(context as BaseActivity).get(
            ShareViewModel::class.java
        )
    }

    private var shareController: ShareController? = null

    override fun onStart() {
        // The window fills the screen in both directions.
        setWindowHeight(WindowManager.LayoutParams.MATCH_PARENT)
        setWindowWidth(WindowManager.LayoutParams.MATCH_PARENT)
        super.onStart()
        // onStart adds fresh observers each time it runs, and onStop removes them, so they do not
        // pile up over repeated start and stop cycles.
        mViewModel.mService.liveData.keyData.observe(
            context as BaseActivity,
            Observer<ActivityRequestTask<ItemKey>> { task ->
                mViewModel.fetchItemDetail(task.data.key)
            })
        mViewModel.mHomeService.liveData.miniProQrCodeQuery.observe(
            context as BaseActivity,
            Observer {
                qrCodeUrl = it.data.qrCodeUrl
                adapter?.notifyDataSetChanged()
                (context as BaseActivity).hideProgressDialog()
            }
        )
        (context as BaseActivity).showProgressDialog(null)
        // The observers are attached before the load starts.
        mViewModel.loadItemDetail(itemDetailShareData.itemId)
    }

    /** The observers added in onStart go when the dialog stops, so a dismissed dialog no longer reacts. */
    override fun onStop() {
        super.onStop()
        mViewModel.mService.liveData.keyData.removeObservers(context as BaseActivity)
        mViewModel.mHomeService.liveData.miniProQrCodeQuery.removeObservers(context as BaseActivity)
    }

    /**
     * Stays null until the QR code observer sets it; every bind passes the current value to the QR
     * image, and notifyDataSetChanged rebinds both pages once it arrives.
     */
    var qrCodeUrl: String? = null
    var adapter: BaseAdapter<ItemDetailShareData>? = null
    var scaleLayoutManager: ScaleLayoutManager? = null
    override fun intLayoutId(): Int {
        return R.layout.dialog_share_layout
    }

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        holder.setOnClickListener(R.id.wx_share_tv, View.OnClickListener {
            share()
        })
        holder.setOnClickListener(R.id.save_img_tv, View.OnClickListener {
            saveImg()
        })
        val view = holder.findView<RecyclerView>(R.id.recyclerView);
        adapter = object : BaseAdapter<ItemDetailShareData>(R.layout.item_share_photo_layout) {
            override fun convertItem(helper: BaseViewHolder, item: ItemDetailShareData) {
                ImageLoader2.getInstance().load(item.picUrl).error(R.drawable.ic_image_error)
                    .into(helper.getView(R.id.item_iv))
                // The 0 passed here means no placeholder resource is given for the QR image.
                helper.setImageByUrl(R.id.qr_code_iv, qrCodeUrl, 0)

                // The adapter position decides the layout style, so the two copies of one item
                // appear as two different cards.
                val layoutPosition = helper.layoutPosition
                helper.setText(R.id.price_tv1, rmb + item.minSkuMoney.formatPrice())
                helper.setText(R.id.price_tv2, rmb + item.virtualMoney.formatPrice())
                val priceTv2 = helper.getView<TextView>(R.id.price_tv2)
                // The strike-through is added to the original price by OR, which keeps the view's
                // other paint flags.
                priceTv2.paintFlags = priceTv2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val titleTv1 = helper.getView<TextView>(R.id.title_tv1)
                val titleTv2 = helper.getView<TextView>(R.id.title_tv2)
                // Each branch sets maxLines, text colour and background, so a recycled view does
                // not keep the other position's style. Page 0 shows the subtitle over a grey
                // two-line name; page 1 shows the name over a red one-line subtitle on a pink
                // background.
                if (layoutPosition == 0) {
                    titleTv1.text = item.subTitle
                    titleTv2.text = item.name
                    titleTv2.maxLines = 2
                    titleTv2.setTextColor(Color.parseColor("#999999"))
                    titleTv2.background = null
                } else {
                    titleTv1.text = item.name
                    titleTv2.text = item.subTitle
                    titleTv2.maxLines = 1
                    titleTv2.setTextColor(Color.parseColor("#ED2C20"))
                    titleTv2.setBackgroundResource(R.drawable.shape_pink_all_radius)
                }
            }
        }
        view.adapter = adapter
        scaleLayoutManager = ScaleLayoutManager(context, RecyclerView.HORIZONTAL)
        view.layoutManager = scaleLayoutManager
        // Snapping makes a swipe stop on a single page, so curView returns one whole card.
        PagerSnapHelper().attachToRecyclerView(view)
        // The same item is added twice, giving exactly two pages, one in each style.
        val arrayListOf = arrayListOf<ItemDetailShareData>()
        arrayListOf.add(itemDetailShareData)
        arrayListOf.add(itemDetailShareData)
        adapter?.setNewData(arrayListOf)
    }

    private fun saveImg() {
        // Both storage permissions are requested, and saving starts only when they are granted.
        Permissions.from(context as BaseActivity).requestRequired(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).setGrantedCallback(object : PermissionCallback {
            override fun onGranted(granted: MutableList<PermissionInfo>?) {
                // Saves whichever page is currently centred, and only after both storage
                // permissions are granted.
                // The page is drawn here, on the main thread; the task only writes the file.
                val screenShot = curView
                // The save listener is empty, so the dialog does not react to the save result.
                val imageSaveTask = ImageSaveTask<Bitmap>(context, ImageSaveTask.OnSaveListener { })
                imageSaveTask.view = screenShot
                imageSaveTask.execute(imageSaveTask.captureView(screenShot))
            }
        })
    }

    private fun share() {
        // The share controller is created and set up on the first share and reused on later taps.
        if (shareController == null) {
            shareController = ShareController()
            shareController?.setupShare { }
        }
        val v = curView
        val message1 = ShareConfig.ShareMessage()
        // The text holds the mini-program URL resource and the link holds its username resource.
        message1.text = context.resources.getString(R.string.minapp_url)
        message1.title = itemDetailShareData.name
        message1.description = itemDetailShareData.name
        //微信小程序用户名
        message1.link = context.resources.getString(R.string.minapp_username)
        //小程序页面路径
        message1.summary = "/package-goods/pages/good/good-detail/index?" +
                "goodId=${itemDetailShareData.itemId}&" +
                "proxyId=${LoginInfoHelper.getInstance().userId}&" +
                "proxySourceType=ITEM_SHARE&proxySourceId=${itemDetailShareData.itemId}"
        // The card image is a capture of the page shown when share is tapped.
        message1.image = ShareItem(AppUtils.captureView(v))
        //小程序类型
        message1.miniProgramType = if (RetryConfig.enabled) 2 else 0
        val shareConfig = ShareConfig()
        shareConfig.setMiniProgram(message1)
        WxEntryActivity.setType("share")
        // If getShareService returns null, the safe call skips sharing and no toast is shown.
        shareController?.getShareService()?.share(context as Activity,
            SharePlatform.WEIXIN,
            shareConfig,
            object : ShareStatusListener {
                override fun onSuccess(channelEnum: SharePlatform) {
                    ToastUtil.show("分享成功")
                }

                override fun onCancel(channelEnum: SharePlatform) {
                    ToastUtil.show("分享取消")
                }

                override fun onError(channelEnum: SharePlatform, throwable: Throwable) {
                    ToastUtil.show("分享错误")
                }

                // The start of a share is not reported; only success, cancel and error show a
                // toast.
                override fun onStart(channelEnum: SharePlatform) {

                }
            })
    }

    private val curView: View?
        get() {
            // Falls back to position 0 when getCurrentPosition() yields null; the getter returns null before
            // convertView assigns scaleLayoutManager.
            val centerPosition = scaleLayoutManager?.getCurrentPosition() ?: 0
            return scaleLayoutManager?.findViewByPosition(centerPosition)
        }
}
