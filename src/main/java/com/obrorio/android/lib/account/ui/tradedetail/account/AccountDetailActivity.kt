/*
 * Shows one of three paged, date-filtered lists chosen by the "type" extra: the account log,
 * withdraw records or freezes. Any type other than income or withdraw is treated as freeze.
 * loadData builds that type's request from the controller's current page and the last searched
 * date pair, then sends it to AccountDetailModel. Each result LiveData passes its list and
 * paginator to PullRecyclerController and then calls the result's callback with its token. A
 * failure only ends the refresh.
 */
package com.obrorio.android.lib.account.ui.tradedetail.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.account.coupon.CouponDetailAdapter
import app.account.ui.freezelog.FreezeLogActivity
import app.core.android.base.money.Money
import app.core.base.framework.ui.page.BaseActivity
import app.fund.account.model.FreezeInfoList
import app.fund.account.model.WithdrawRecordList
import app.net.model.PageInfo
import app.task.TaskManager
import app.ui.recycler.EmptyQuickAdapter
import app.ui.recycler.OnRefreshListener
import app.ui.recycler.PullRecyclerController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obrorio.android.core.view.recyclerview.PullRecyclerView
import com.obrorio.android.lib.account.ui.view.DateSelectView
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountLogQueryRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeQueryRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawListQueryRequestModel

/**
 * One account's pages by date, from AccountDetailModel's three page queries: the account log
 * (收入明细), the withdraw records (提现记录) or the freezes (冻结明细, a tap opens the freeze log).
 */
class AccountDetailActivity : BaseActivity() {

    private lateinit var mMainViewModel: AccountDetailModel
    private lateinit var mListController: PullRecyclerController<Any, BaseQuickAdapter<Any, BaseViewHolder>>
    /**
     * Set once in onCreate from the TYPE extra; every later branch uses this value.
     */
    private lateinit var mType: String
    private var mAccountNo: String? = null
    /**
     * Both start empty and change only on a search; each later refresh or next page reuses the
     * latest pair.
     */
    private var mStartDate = ""
    private var mEndDate = ""

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_detail)
        // A launch without TYPE throws here; start() always puts it.
        mType = intent.getStringExtra(TYPE)!!
        mAccountNo = intent.getStringExtra(ACCOUNT_NO)
        // The three adapters hold different item types but are cast to an adapter of Any. This
        // works because each type's observer delivers only its own item list.
        val adapter = when (mType) {
            INCOME -> CouponDetailAdapter()
            WITHDRAW -> WithdrawRecordAdapter()
            else -> FreezeAdapter()
        } as BaseQuickAdapter<Any, BaseViewHolder>
        if (mType == FREEZE) {
            // Every freeze row opens the freeze log for the whole account; the tapped position is
            // ignored.
            adapter.setOnItemClickListener { _, _, _ -> FreezeLogActivity.start(this, mAccountNo) }
        }
        val recyclerView = findViewById<PullRecyclerView>(R.id.recyclerView)
        // Pull-to-refresh and load-more both come back through loadData with the controller's
        // refresh flag.
        mListController = PullRecyclerController(recyclerView, adapter, object : OnRefreshListener {
            override fun onRefresh(refresh: Boolean) {
                loadData(refresh)
            }
        })
        recyclerView.adapter = adapter
        findViewById<DateSelectView>(R.id.dateSelectView).setOnSearchListener(object : DateSelectView.OnSearchListener {
            // A search replaces both dates and reloads from the first page.
            override fun onSearch(start: String, end: String) {
                mStartDate = start
                mEndDate = end
                loadData(true)
            }
        })

        mMainViewModel = ViewModelProviders.of(this).get(AccountDetailModel::class.java)
        // A failure stops the refresh indicator and leaves the shown list as it is.
        mMainViewModel.failures.observe(this, Observer { mListController.finishRefresh() })
        val liveData = mMainViewModel.getLiveData()
        // All three LiveData are observed whatever the type, but only the query that matches mType
        // is ever sent, so only one of them fires.
        liveData.accountLogList.observe(this, Observer { showPage(it.data.accountLogs, it.data.paginator); it.callback.handle(it.token) })
        liveData.withdrawRecordList.observe(this, Observer { showPage(it.data.withdrawClientSimples, it.data.paginator); it.callback.handle(it.token) })
        liveData.freezeInfoList.observe(this, Observer { showPage(it.data.freezeInfos, it.data.paginator); it.callback.handle(it.token) })
        bindViewModel(this, mMainViewModel)
        TaskManager.getInstance().start(this, this)
        // The first load asks for the first page with empty dates.
        loadData(true)
    }

    private fun showPage(list: List<Any>?, paginator: PageInfo?) = mListController.onDataLoaded(list, paginator)

    /**
     * A reload starts from the first page and keeps the current date range.
     */
    override fun onReload(view: View) {
        loadData(true)
    }

    private fun loadData(refresh: Boolean) {
        if (refresh) {
            // The page is reset before currentPage is read, so a refresh always asks for the first
            // page.
            mListController.resetPage()
        }
        val page = mListController.currentPage.toString()
        when (mType) {
            INCOME -> mMainViewModel.accountPageQuery(UserAccountLogQueryRequestModel().also {
                it.accountNo = mAccountNo; it.currentPage = page; it.startDate = mStartDate; it.endDate = mEndDate
            })
            // The withdraw request carries no account number, only the page and dates.
            WITHDRAW -> mMainViewModel.drawApplyPageQuery(WithdrawListQueryRequestModel().also {
                it.currentPage = page; it.startDate = mStartDate; it.endDate = mEndDate
            })
            else -> mMainViewModel.freezePageQuery(UserFreezeQueryRequestModel().also {
                it.accountNo = mAccountNo; it.currentPage = page; it.startDate = mStartDate; it.endDate = mEndDate
            })
        }
    }

    /**
     * Any type other than income or withdraw gets the freeze title, matching the adapter and query
     * choices.
     */
    override fun getToolbarTitle(): String = when (mType) {
        INCOME -> "收入明细"
        WITHDRAW -> "提现记录"
        else -> "冻结明细"
    }

    /** A withdrawal: when, to which card, how much with its fee, and how far it has come. */
    class WithdrawRecordAdapter : EmptyQuickAdapter<WithdrawRecordList.WithdrawRecord>(R.layout.item_coupon_detail) {
        override fun convertItem(helper: BaseViewHolder, item: WithdrawRecordList.WithdrawRecord) {
            helper.setText(R.id.gmtCreateTv, item.gmtCreate)
            // takeLast(4) keeps the card number's last four characters, for example "12345678"
            // becomes "(5678)"; a shorter number is shown whole.
            helper.setText(R.id.tipTv, "提现到" + item.bankName + "(" + item.cardNo.takeLast(4) + ")")
            // The amount is formatted through Money and given a minus sign as money going out.
            helper.setText(R.id.moneyTv, "-" + Money(item.amount).toString())
            helper.setText(R.id.leftMoneyTv, "手续费" + Money(item.chargeFee).toString())
            // A null status gives a null text, which the TextView shows as empty.
            helper.setText(R.id.useMoneyTv, item.status?.message)
        }
    }

    /** A freeze: when, why, how much is still frozen and how much was released. */
    class FreezeAdapter : EmptyQuickAdapter<FreezeInfoList.FreezeInfo>(R.layout.item_coupon_detail) {
        override fun convertItem(helper: BaseViewHolder, item: FreezeInfoList.FreezeInfo) {
            helper.setText(R.id.gmtCreateTv, item.gmtCreate)
            helper.setText(R.id.tipTv, item.memo)
            // The row shows the amount still frozen, the amount first frozen and the amount
            // already released.
            helper.setText(R.id.moneyTv, "冻结中" + Money(item.freezeAmount).toString())
            helper.setText(R.id.leftMoneyTv, "共冻结" + Money(item.initFreezeAmount).toString())
            helper.setText(R.id.useMoneyTv, "已解冻" + Money(item.unfreezeAmount).toString())
        }
    }

    companion object {
        /**
         * TYPE and ACCOUNT_NO are the intent extra keys; INCOME, WITHDRAW and FREEZE are the
         * values TYPE may hold.
         */
        const val TYPE = "type"
        const val ACCOUNT_NO = "accountNo"
        const val INCOME = "income"
        const val WITHDRAW = "withdraw"
        const val FREEZE = "freeze"

        @JvmStatic
        fun start(activity: Activity, type: String, accountNo: String?) {
            activity.startActivity(Intent(activity, AccountDetailActivity::class.java)
                    .putExtra(TYPE, type).putExtra(ACCOUNT_NO, accountNo))
        }
    }
}
