/*
 * Shows a paged list of account log entries for the account number passed in through start(), with
 * a date range filter. Every load goes through loadData, whether it comes from the date search, a
 * pull refresh or load more, the first open or a reload. loadData fills one shared request model
 * with the controller's current page, the account number and the chosen dates, then hands it to
 * the view model. Results come back through the view model's LiveData: the list observer passes
 * the rows and paginator to the controller and marks the end on the last page. The progress
 * observer closes the dialog and stops the refresh.
 */
package com.zaltefen.jalratec.ui.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.base.framework.ui.page.BaseActivity
import app.status.StatusPair
import app.framework.service.ActivityRequestTask
import app.task.TaskManager
import app.ui.recycler.PullRecyclerController
import app.account.coupon.CouponDetailAdapter
import app.ui.recycler.OnRefreshListener
import com.obrorio.android.core.view.recyclerview.PullRecyclerView
import com.obrorio.android.lib.account.ui.tradedetail.account.AccountDetailModel
import com.obrorio.android.lib.account.ui.view.DateSelectView
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountLogQueryRequestModel
import app.fund.account.model.AccountLogList

class MyCouponDetailActivity : BaseActivity() {

    private lateinit var mMainViewModel: AccountDetailModel
    private lateinit var mListController: PullRecyclerController<AccountLogList.AccountLog, CouponDetailAdapter>
    private var mAdapter: CouponDetailAdapter = CouponDetailAdapter()
    /**
     * One request object is reused for every query, and loadData overwrites all four of its fields
     * each time, so no value from an earlier call lingers.
     */
    private var mAccountRequestModel: UserAccountLogQueryRequestModel = UserAccountLogQueryRequestModel()
    /**
     * These are set only by the date search; until then loadData sends their initial values.
     */
    private var mStartDate = ""
    private var mEndDate = ""
    private var mAccountNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_detail)
        initViewModel()
        initView()
        initLoadSir()
    }

    private fun initViewModel() {
        mMainViewModel = ViewModelProviders.of(this).get(AccountDetailModel::class.java)
        // Any progress state change closes both the dialog and the pull refresh, whatever values
        // the pair holds.
        mMainViewModel.progressStates.observe(this, object : Observer<StatusPair<Int, Int>> {
            override fun onChanged(d: StatusPair<Int, Int>?) {
                hideProgressDialog()
                mListController.finishRefresh()
            }
        })
        mMainViewModel.getLiveData().accountLogList.observe(this, object : Observer<ActivityRequestTask<AccountLogList>> {
            override fun onChanged(r: ActivityRequestTask<AccountLogList>) {
                mListController.onDataLoaded(r.data.accountLogs, r.data.paginator)
                // last page reached: no more items to load
                if (r.data.paginator.page >= r.data.paginator.pages) {
                    // For example, page 3 of 3 stops further load-more requests, while page 2 of 3
                    // leaves them on.
                    mAdapter.loadMoreEnd(true)
                }
                r.callback.handle(r.token)
            }
        })
        bindViewModel(this, mMainViewModel)
    }

    private fun initView() {
        //时间搜索逻辑
        findViewById<DateSelectView>(R.id.dateSelectView)!!.setOnSearchListener(object : DateSelectView.OnSearchListener {
            override fun onSearch(start: String, end: String) {
                mStartDate = start
                mEndDate = end
                showProgressDialog("数据加载中...")
                loadData(true)
            }
        })

        val refreshListener = object : OnRefreshListener {
            override fun onRefresh(refresh: Boolean) {
                loadData(refresh)
            }
        }
        // This throws if the intent has no accountNo; start() always puts it there, so open this
        // screen through start().
        mAccountNo = intent.getStringExtra("accountNo")!!
        // This is created after initViewModel registered observers that use it; LiveData delivers
        // only once the activity is started, so the controller exists by then.
        mListController = PullRecyclerController(findViewById<PullRecyclerView>(R.id.recyclerView), mAdapter, refreshListener)
        findViewById<PullRecyclerView>(R.id.recyclerView)!!.adapter = mAdapter
        loadData(true)
    }

    override fun onReload(v: View) {
        loadData(true)
    }

    /**
     * A refresh resets the controller to its first page; otherwise the request asks for whatever
     * page the controller holds now.
     */
    private fun loadData(refresh: Boolean) {
        if (refresh) {
            mListController.resetPage()
        }
        mAccountRequestModel.currentPage = mListController.currentPage.toString()
        mAccountRequestModel.accountNo = mAccountNo
        mAccountRequestModel.endDate = mEndDate
        mAccountRequestModel.startDate = mStartDate
        mMainViewModel.accountPageQuery(mAccountRequestModel)
    }

    private fun initLoadSir() = TaskManager.getInstance().start(this, this)

    override fun getToolbarTitle(): String = "红包明细"

    companion object {
        @JvmStatic
        fun start(activity: Activity, accountNo: String) {
            val intent = Intent(activity, MyCouponDetailActivity::class.java)
            intent.putExtra("accountNo", accountNo)
            activity.startActivity(intent)
        }
    }

}
