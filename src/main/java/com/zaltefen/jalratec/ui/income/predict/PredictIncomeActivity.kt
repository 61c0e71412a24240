/*
 * Lists predicted commission records in a paged pull-to-refresh list, filtered by a date range. A
 * date search, a pull, a load-more or a reload all call `loadData`. `loadData` writes the page and
 * range into one reused request model and runs the commission-log task on the presenter. The
 * presenter's live data then feeds the list controller, fills in the total once and turns off
 * load-more on the last page. A separate progress observer clears the dialog and the load-more
 * spinner. `initViewModel` has to run before `initView`, because `initView` already loads data
 * through the lateinit presenter.
 */
package com.zaltefen.jalratec.ui.income.predict

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.base.framework.ui.page.BaseActivity
import ui.dialog.DialogBuilder
import app.status.StatusPair
import app.framework.service.ActivityRequestTask
import app.task.TaskManager
import app.ui.recycler.PullRecyclerController
import app.mall.client.ui.account.income.PredictIncomeAdapter
import app.ui.recycler.OnRefreshListener
import com.obrorio.android.lib.account.ui.view.DateSelectView
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.user.interf.request.OrderCommissionLogQueryRequestModel
import app.jalratec.user.bean.CommissionPage
import app.jalratec.user.base.UserBasePresenter
import kotlinx.android.synthetic.main.activity_predict_income_layout.*

class PredictIncomeActivity : BaseActivity() {


    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PredictIncomeActivity::class.java))
        }
    }

    // Assigned in `initViewModel`; reading it any earlier throws, because it is lateinit.
    private lateinit var mMainViewModel: UserBasePresenter

    // Owns the current page number that `loadData` reads and resets; it is built in `initView`.
    private lateinit var mListController: PullRecyclerController<CommissionPage.CommissionRecord, PredictIncomeAdapter>

    private var mAdapter = PredictIncomeAdapter()

    //佣金记录查询请求参数
    private var mAccountRequestModel = OrderCommissionLogQueryRequestModel()

    // Both stay empty until the date picker reports a search, and `loadData` uses them as they
    // are.
    private var mStartDate: String = ""
    private var mEndDate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_predict_income_layout)

        // Order matters: `initView` ends with `loadData`, which needs both `mMainViewModel` and
        // the observers to be set up.
        initViewModel()
        initView()
        initLoadSir()
    }

    private fun initLoadSir() {
        TaskManager.getInstance().start(this, this)
    }

    private fun initView() {
        backIv.setOnClickListener {
            finish()
        }

        dateSelectView.setOnSearchListener(object : DateSelectView.OnSearchListener {
            override fun onSearch(startTime: String, endTime: String) {
                mStartDate = startTime
                mEndDate = endTime
                // The dialog is dismissed by the `progressStates` observer once the request
                // finishes.
                showProgressDialog("数据加载中...")
                loadData(true)
            }
        })

        /**
         * 下拉刷新请求
         */
        val onRefreshListener: OnRefreshListener = object : OnRefreshListener {
            override fun onRefresh(refresh: Boolean) {
                // A pull passes true, which restarts at the first page; load-more passes false and
                // asks for the next page.
                loadData(refresh)
            }

        }

        allPredictInfoLayout.setOnClickListener {
            DialogBuilder.showMessage(this@PredictIncomeActivity,
                    "确定", null,
                    "您的购物返利或推广佣金将先进入预估收入，商品收货后15天可转入可提现金额，可提现金额可购物或提现。")
        }

        mListController = PullRecyclerController<CommissionPage.CommissionRecord, PredictIncomeAdapter>(
                recyclerView, mAdapter, onRefreshListener)
        recyclerView.setAdapter(mAdapter)
        // The first load runs before any date is picked, with the range still built from empty
        // dates.
        loadData(true)
    }

    private fun initViewModel() {
        mMainViewModel = ViewModelProviders
                .of(this).get(UserBasePresenter::class.java)
        mMainViewModel.progressStates.observe(this, object : Observer<StatusPair<Int, Int>> {
            override fun onChanged(page: StatusPair<Int, Int>) {
                // Every progress state, whatever pair it carries, ends both the dialog and the
                // load-more spinner.
                hideProgressDialog()
                mAdapter.loadMoreComplete()
                hideProgressDialog()
            }
        })

        mMainViewModel.getUserInfo().orderCommissionLogQuery.observe(this, object : Observer<ActivityRequestTask<CommissionPage>> {
            override fun onChanged(response: ActivityRequestTask<CommissionPage>) {
                val data = response.data
                // The total is written only while the label still reads "-", so loading later
                // pages never overwrites it.
                if (allMoneyTv.text.toString().equals("-")) {
                    allMoneyTv.text = data.preCommissionCmount.toString()
                }
                mListController.onDataLoaded(data.list, data.paginator)

                // For example, page 3 of 3 satisfies 3 >= 3, so load-more is switched off and no
                // fourth page is requested.
                if (data.paginator.page >= data.paginator.pages) {
                    mAdapter.setEnableLoadMore(false)
                }
                // The callback gets the token only after the list has been updated.
                response.callback.handle(response.token)
            }
        })
        bindViewModel(this, mMainViewModel)
    }

    private fun loadData(refresh: Boolean) {
        if (refresh) {
            // Sends the controller back to its first page, so a new search or pull replaces the
            // list rather than extending it.
            mListController.resetPage()
        }
        mAccountRequestModel.currentPage = mListController.getCurrentPage().toString()
        // The start day becomes its midnight and the end day its last second, so both end days are
        // included.
        mAccountRequestModel.minGmtCreate = "$mStartDate 00:00:00"
        mAccountRequestModel.maxGmtCreate = "$mEndDate 23:59:59"

        val task = mMainViewModel.getUserService().queryOrderCommissionLog(
            mAccountRequestModel)
        // The task runs against the presenter, and its result comes back through the
        // `orderCommissionLogQuery` observer.
        task.execute(mMainViewModel)
    }

    override fun isLightColor(): Boolean {
        return false
    }

    override fun isNeedTopPadding(): Boolean {
        return false
    }

    // A reload restarts from the first page and keeps the dates chosen most recently.
    override fun onReload(v: View) {
        loadData(true)
    }
}
