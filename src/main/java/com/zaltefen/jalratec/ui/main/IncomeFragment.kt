/*
 * Shows the income screen: onCreateView wires click handlers and two LiveData observers, then
 * requests the income-and-fans detail and three image URLs by key code. A detail result drives
 * setViewShow, which fills the name or login prompt, money fields, a padded fan avatar grid,
 * notices and the rolling number; a config result loads three images and makes the QR code
 * tappable. Login, logout and being shown again call doRefresh, which requests only while visible.
 * isAnimStarted, shared by the scroll listener and setViewShow, limits the number roll to one
 * start per request, and mShow keeps the icon animation paused while hidden.
 */
package com.zaltefen.jalratec.ui.main

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BaseFragment
import app.framework.LoginManager
import com.obrorio.android.core.framework.flavor.FlavorsManager
import app.task.image.loader.ImageLoader2
import app.core.android.base.money.Money
import app.framework.service.ActivityRequestTask
import com.obrorio.android.core.util.StatusBarUtil
import com.obrorio.android.lib.media.preview.ImagePreview
import lib.common.android.media.picker.builder.MediaTypes
import app.share2.ShareConfig
import app.share2.ShareItem
import app.share2.SharePlatform
import app.ui.main.SharePage
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.flavor.MinAppShareType
import com.zaltefen.jalratec.service.api.home.interf.request.AliyunUrlConfigQueryRequestModel
import app.home.model.AliyunMapConfig
import com.zaltefen.jalratec.service.api.user.interf.request.MyInComeAndFansDetailQueryRequestModel
import app.jalratec.user.bean.RewardFundInfo
import com.zaltefen.jalratec.ui.coupon.MyCouponIncomeActivity
import com.zaltefen.jalratec.ui.income.predict.PredictIncomeActivity
import com.zaltefen.jalratec.ui.main.viewmodel.IncomeViewModel
import com.zaltefen.jalratec.util.AppUtils
import com.zaltefen.jalratec.widget.IconAnimationLayout
import com.zaltefen.jalratec.widget.ScrollNumberView
import com.zaltefen.jalratec.widget.VerticalScrollView
import app.wxapi.WxEntryActivity

@Keep
class IncomeFragment : BaseFragment(), LoginManager.LoginListener {
    /**
     * Created on first use and scoped to this fragment; its two services supply the income detail
     * and the image-URL config.
     */
    private val mIncomeViewModel by lazy {
        ViewModelProviders.of(this).get(IncomeViewModel::class.java)
    }
    var animationView: IconAnimationLayout? = null
    /**
     * Set only by the detail observer, which calls setViewShow right after, so setViewShow never
     * reads it uninitialised.
     */
    lateinit var myInComeAndFansDetail: RewardFundInfo
    /**
     * Reused buffer for the getLocalVisibleRect checks; only the boolean result is read.
     */
    val rect = Rect()
    /**
     * True once the number roll has started for the current data; requestData clears it so a
     * refresh can roll again.
     */
    private var isAnimStarted = false
    var scrollNumberView: ScrollNumberView? = null
    private var shareController: SharePage? = null
    /**
     * Grid of fan avatars; empty string entries are the add-fans slots that open sharing.
     */
    private var adapter = FansAdapter(R.layout.item_add_fans_show)
    /**
     * False while the fragment is hidden, so onResume and onPause leave the icon animation alone.
     */
    private var mShow = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_income
    }

    override fun onCreateView() {
        animationView = rootView.findViewById(R.id.frameAnimation)
        scrollNumberView = rootView.findViewById(R.id.scrollNumberView)
        rootView.findViewById<RecyclerView>(R.id.fansShowRecyclerView).layoutManager =
            GridLayoutManager(mActivity, 5)
        rootView.findViewById<RecyclerView>(R.id.fansShowRecyclerView).adapter = adapter
        // Only a logged-in tap on an empty slot shares; taps on avatars do nothing. A logged-out
        // tap asks for login with this fragment as listener, whose callbacks refresh the data.
        adapter.setOnItemClickListener { adapter, _, position ->
            if (AppUtils.checkLogin(false)) {
                if (TextUtils.isEmpty(adapter.data[position] as String)) share()
            } else {
                AppUtils.requireLogin(mActivity, this)
            }
        }
        // Both entry layouts gate their screens behind login the same way the grid does.
        rootView.findViewById<LinearLayout>(R.id.couponLayout).setOnClickListener {
            if (AppUtils.checkLogin(false))
                MyCouponIncomeActivity.start(mActivity)
            else
                AppUtils.requireLogin(mActivity, this)
        }
        rootView.findViewById<LinearLayout>(R.id.preIncomeLayout).setOnClickListener {
            if (AppUtils.checkLogin(false))
                PredictIncomeActivity.start(mActivity)
            else
                AppUtils.requireLogin(mActivity, this)
        }
        // Observed with the activity as lifecycle owner; each new detail result replaces the
        // stored one and redraws the whole screen.
        mIncomeViewModel.service.getLiveData().myInComeAndFansDetailQuery.observe(
            mActivity,
            Observer<ActivityRequestTask<RewardFundInfo>> {
                myInComeAndFansDetail = it.data
                setViewShow()
            })
        mIncomeViewModel.homeService.getLiveData().aliyunUrlConfigQuery.observe(
            mActivity,
            Observer<ActivityRequestTask<AliyunMapConfig>> {
                // Kept in a local so the click listener below captures the URL from this result.
                val url = getImageurl("PARTICIPATION_QR_CODE_URL", it.data.aliyunMap)
                ImageLoader2.getInstance().load(url).placeholder(R.drawable.ic_hibb_qrcode)
                    .error(R.drawable.ic_hibb_qrcode)
                    .into(rootView.findViewById(R.id.qrCodeIv))
                ImageLoader2.getInstance().load(getImageurl("ENJOY_RULES", it.data.aliyunMap))
                    .placeholder(R.drawable.ic_grade_rule_tip)
                    .error(R.drawable.ic_grade_rule_tip)
                    .into(rootView.findViewById(R.id.gradeRuleIv))
                ImageLoader2.getInstance().load(
                    getImageurl(
                        "ONE_HUNDRED_MILLION_FACTOR_LEVEL",
                        it.data.aliyunMap
                    )
                ).placeholder(R.drawable.ic_income_reward_bg)
                    .error(R.drawable.ic_income_reward_bg)
                    .into(rootView.findViewById(R.id.rewardTipIv))
                // Re-set on every config result, so a tap previews the latest URL; an empty URL,
                // from a missing key, makes the tap do nothing.
                rootView.findViewById<ImageView>(R.id.qrCodeIv).setOnClickListener {
                    if (url.isEmpty()) return@setOnClickListener
                    ImagePreview.with(context as Activity?).setMediaType(MediaTypes.image())
                        .setImageUrls(listOf(url))
                        .setStartIndex(0)
                        .start(4369)
                }
            })
        setHttpErrorAndHttpStatusObservers(mIncomeViewModel)
        StatusBarUtil.fitTitleLayout(rootView.findViewById(R.id.titleTv))
        // Starts the number roll the first time any part of scrollNumberView is on screen, and
        // gives the title the income_title_bg color once scrollY is above 0, going back to the
        // alpha color at the top.
        rootView.findViewById<NestedScrollView>(R.id.scrollViewLayout).setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (!isAnimStarted && scrollNumberView!!.getLocalVisibleRect(rect)) {
                isAnimStarted = true
                scrollNumberView!!.startScroll()
            }
            if (scrollY > 0) {
                rootView.findViewById<TextView>(R.id.titleTv)
                    .setBackgroundColor(resources.getColor(R.color.income_title_bg))
            } else {
                rootView.findViewById<TextView>(R.id.titleTv)
                    .setBackgroundColor(resources.getColor(R.color.alpha))
            }
        }
        // First load; later loads come through doRefresh.
        requestData()
    }

    private fun setViewShow() {
        // The name or login prompt follows the current login state, not anything in the detail.
        if (LoginManager.getInstance().isLoggedIn()) {
            rootView.findViewById<TextView>(R.id.userNameTv).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.userNameTv).text =
                myInComeAndFansDetail.nickName
            rootView.findViewById<TextView>(R.id.toLoginTv).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.userNameTv).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.toLoginTv).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.toLoginTv).setOnClickListener {
                AppUtils.requireLogin(mActivity, this@IncomeFragment)
            }
        }
        ImageLoader2.getInstance().load(myInComeAndFansDetail.userLogoUrl).setCircle(true)
            .into(rootView.findViewById(R.id.userLogoIv))
        // A null list is replaced so the padding below can add to it.
        if (myInComeAndFansDetail.userLogoUrls == null) myInComeAndFansDetail.userLogoUrls =
            ArrayList()
        // Pad the front with empty entries so the grid always shows placeholder slots
        for (index in 0..9 - myInComeAndFansDetail.userLogoUrls.size)
            // The range 0..(9 - size) is inclusive, so 10 - size blanks go in front: 3 avatars get
            // 7 blanks for 10 slots, while 10 or more avatars make the range empty and add none.
            myInComeAndFansDetail.userLogoUrls.add(0, "")
        adapter.setNewData(myInComeAndFansDetail.userLogoUrls)
        rootView.findViewById<TextView>(R.id.allFansCountTv).text =
            "${myInComeAndFansDetail.totalFansCount}人"
        rootView.findViewById<TextView>(R.id.couponTotalFeeTv).text =
            Money(myInComeAndFansDetail.inComeAvaiableAmount).toString()
        rootView.findViewById<TextView>(R.id.todayObtainCouponTv).text =
            "今日+" + Money(myInComeAndFansDetail.dailyInComeAvaiableAmount).toString() + "元"
        rootView.findViewById<TextView>(R.id.preIncomeFeeTv).text =
            Money(myInComeAndFansDetail.preInComeAmount).toString()
        rootView.findViewById<TextView>(R.id.todayObtainIncomeFeeTv).text =
            "今日+" + Money(myInComeAndFansDetail.preDailyInComeAmount).toString() + "元"
        rootView.findViewById<TextView>(R.id.participationUserCountTv).text =
            myInComeAndFansDetail.participationUserCount.toString() + "人已报名"
        // These four reward lines use Money.format, while the amount fields above use
        // Money.toString.
        rootView.findViewById<TextView>(R.id.needBalanceTv).text =
            "还差" + Money(myInComeAndFansDetail.lessNextRewardLimitAmount).format() + "元"
        rootView.findViewById<TextView>(R.id.totalFansOrderAmountTv).text =
            "有效订单金额" + Money(myInComeAndFansDetail.totalFansOrderAmount).format() + "元"
        rootView.findViewById<TextView>(R.id.nextRewardAmountTv).text =
            "奖励金" + Money(myInComeAndFansDetail.nextRewardAmount).format()
        rootView.findViewById<TextView>(R.id.totalPreRewardAmountTv).text =
            "累计奖金" + Money(myInComeAndFansDetail.totalPreRewardAmount).format()
        // One scrolling notice per bill entry: the nickname, then the amount formatted through
        // Money; an empty bill list passes no messages.
        rootView.findViewById<VerticalScrollView>(R.id.noticeTv).addMessages(
            (0 until myInComeAndFansDetail.userRewardFundBillSimpleList.size).map {
                "${myInComeAndFansDetail.userRewardFundBillSimpleList[it].nickName}，" + " 获得" + Money(
                    myInComeAndFansDetail.userRewardFundBillSimpleList[it].fundAmount.toBigDecimal()
                ).format() + "元奖励"
            })
        animationView!!.setColors(myInComeAndFansDetail.participationUserLogoUrl)
        // Zero-pads to eight digits for the rolling display, e.g. 12345 becomes 00012345; a value
        // with more digits prints in full.
        scrollNumberView!!.setNumberText(
            String.format(
                "%08d",
                myInComeAndFansDetail.remainTotalAmount
            )
        )
        // Same check as the scroll listener, so the roll starts at once if the view is already on
        // screen when data arrives.
        if (!isAnimStarted && scrollNumberView!!.getLocalVisibleRect(rect)) {
            isAnimStarted = true
            scrollNumberView!!.startScroll()
        }
    }

    fun getImageurl(
        code: String,
        list: List<AliyunMapConfig.AliyunMapItem>
    ): String {
        // Linear scan: the first item with a matching code wins, and no match returns an empty
        // string.
        for (item in list) if (TextUtils.equals(code, item.code)) return item.value
        return ""
    }

    /**
     * Driven by showing and hiding this fragment: showing resumes the icon animation and
     * refreshes, hiding pauses it, and mShow records which.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            mShow = true
            animationView!!.resume()
            doRefresh()
        } else {
            mShow = false
            animationView!!.pause()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Only resumes when not hidden, so coming back to the activity does not restart a hidden
        // fragment's animation.
        if (mShow) animationView!!.resume()
    }

    override fun onPause() {
        super.onPause()
        if (mShow) animationView!!.pause()
    }

    private fun share() {
        // The SharePage is built once and reused for later shares.
        if (shareController == null) {
            shareController = SharePage().apply {
                setupShare(EmptyShareCallback)
            }
        }
        // Mini-program message whose summary path embeds the current user id as proxyId, plus a
        // fixed source id and type.
        val shareMessage = ShareConfig.ShareMessage().apply {
            setText(getString(R.string.minapp_url))
            setTitle("嗨吃特色美食，尽享舌尖上的快乐")
            setDescription("嗨吃特色美食，尽享舌尖上的快乐")
            setLink(getString(R.string.minapp_username))
            setSummary("/pages/income/index?proxySourceId=income&proxyId=${LoginManager.getInstance().userId}${"&proxySourceType=MY_INCOME_SHARE"}")
            image = ShareItem(R.drawable.ic_share_common_img)
            setThumbResId(FlavorsManager.getFlavor(MinAppShareType()))
        }
        val shareConfig = ShareConfig()
        shareConfig.miniProgram = shareMessage
        // Sets the entry activity's type to share before the share call.
        WxEntryActivity.setType("share")
        val shareService = shareController?.shareService
        // Nothing happens if the controller has no share service; the new ShareResultListener
        // shows a toast on success, error or cancel.
        shareService?.share(
            mActivity,
            SharePlatform.WEIXIN,
            shareConfig,
            ShareResultListener()
        )
    }

    /**
     * Login and logout both reload, since the name, prompt and amounts depend on the user.
     */
    override fun onLoginSuccess() {
        doRefresh()
    }

    override fun onLogoutSuccess() {
        doRefresh()
    }

    fun doRefresh() {
        // A hidden fragment skips the request; onHiddenChanged(false) refreshes it when shown.
        if (isVisible) requestData()
    }

    fun requestData() {
        // Cleared before new data so setViewShow or scrolling can start the roll again.
        isAnimStarted = false
        val aliyunUrlConfigQueryRequestModel = AliyunUrlConfigQueryRequestModel()
        // Kotlin's List.toString joins the keys into one string, e.g. [PARTICIPATION_QR_CODE_URL,
        // ENJOY_RULES, ONE_HUNDRED_MILLION_FACTOR_LEVEL].
        aliyunUrlConfigQueryRequestModel.keyCodes =
            listOf("PARTICIPATION_QR_CODE_URL", "ENJOY_RULES", "ONE_HUNDRED_MILLION_FACTOR_LEVEL")
                .toString()
        // The config query and the income query go out together. Their results arrive through the
        // two observers registered in onCreateView.
        val requestModel = MyInComeAndFansDetailQueryRequestModel()
        mIncomeViewModel.homeService.queryAliyunUrlConfig(aliyunUrlConfigQueryRequestModel)
            .execute(mIncomeViewModel)
        mIncomeViewModel.service.queryMyInComeAndFansDetail(requestModel).execute(mIncomeViewModel)
    }
}
