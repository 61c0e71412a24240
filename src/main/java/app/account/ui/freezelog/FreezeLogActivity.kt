/*
 * Shows an account's freeze records as a paged pull-to-refresh list, loaded by FreezeLogModel from
 * one request object that the activity keeps and edits. The account number comes from the
 * launching intent, the date range comes from DateSelectView, and the page number comes from
 * PullRecyclerController. loadData copies the page into the request and asks the model. Answers
 * come back through the model's live data, which feeds the controller and then passes the task's
 * token to its callback. A failure only ends the refresh.
 */
package app.account.ui.freezelog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.android.base.money.Money
import app.core.base.framework.ui.page.BaseActivity
import app.fund.account.model.FreezeLogList
import app.task.TaskManager
import app.ui.recycler.EmptyQuickAdapter
import app.ui.recycler.OnRefreshListener
import app.ui.recycler.PullRecyclerController
import com.chad.library.adapter.base.BaseViewHolder
import com.obrorio.android.core.view.recyclerview.PullRecyclerView
import com.obrorio.android.lib.account.ui.view.DateSelectView
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeLogQueryRequestModel

/** The freeze log of an account (冻结日志): each freeze and release, by date. */
class FreezeLogActivity : BaseActivity() {

    private lateinit var mModel: FreezeLogModel
    private lateinit var mListController: PullRecyclerController<FreezeLogList.FreezeLog, FreezeLogAdapter>
    /**
     * One request is reused for every load, so the account number, the dates and the page, each
     * set at a different time, all go out together.
     */
    private val mRequest = UserFreezeLogQueryRequestModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_detail)
        mRequest.accountNo = intent.getStringExtra("accountNo")
        val adapter = FreezeLogAdapter()
        val recyclerView = findViewById<PullRecyclerView>(R.id.recyclerView)
        mListController = PullRecyclerController(recyclerView, adapter, object : OnRefreshListener {
            override fun onRefresh(refresh: Boolean) {
                loadData(refresh)
            }
        })
        recyclerView.adapter = adapter
        findViewById<DateSelectView>(R.id.dateSelectView).setOnSearchListener(object : DateSelectView.OnSearchListener {
            override fun onSearch(start: String, end: String) {
                mRequest.startDate = start
                mRequest.endDate = end
                loadData(true)
            }
        })
        mModel = ViewModelProviders.of(this).get(FreezeLogModel::class.java)
        // Each answer gives its rows and its paginator to the controller. After that the task's
        // callback handles the token.
        mModel.getFreezeLiveData().freezeLogList.observe(this, Observer {
            mListController.onDataLoaded(it.data.freezeLogs, it.data.paginator)
            it.callback.handle(it.token)
        })
        // A failed load ends the controller's refresh, so the list stops waiting, and the rows
        // already shown are left as they are.
        mModel.failures.observe(this, Observer { mListController.finishRefresh() })
        bindViewModel(this, mModel)
        TaskManager.getInstance().start(this, this)
        loadData(true)
    }

    override fun onReload(view: View) {
        loadData(true)
    }

    /**
     * With refresh true the controller's page is reset, so a new date search or a reload starts
     * from the first page. With false, the page the controller has reached is sent, which is how
     * further pages are loaded.
     */
    private fun loadData(refresh: Boolean) {
        if (refresh) {
            mListController.resetPage()
        }
        mRequest.currentPage = mListController.currentPage.toString()
        mModel.requestData(mRequest)
    }

    override fun getToolbarTitle(): String = "冻结日志"

    /** A freeze or a release: when, why, the amount, and what stays frozen after it. */
    class FreezeLogAdapter : EmptyQuickAdapter<FreezeLogList.FreezeLog>(R.layout.item_coupon_detail) {
        override fun convertItem(helper: BaseViewHolder, item: FreezeLogList.FreezeLog) {
            helper.setText(R.id.gmtCreateTv, item.gmtCreate)
            helper.setText(R.id.tipTv, item.memo)
            helper.setText(R.id.useMoneyTv, item.freezeActionType?.message)
            helper.setText(R.id.moneyTv, Money(item.amount).toString())
            // This row shows the amount still frozen after the record, behind the 冻结中 label.
            helper.setText(R.id.leftMoneyTv, "冻结中" + Money(item.freezeAmount).toString())
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, accountNo: String?) {
            activity.startActivity(Intent(activity, FreezeLogActivity::class.java).putExtra("accountNo", accountNo))
        }
    }
}
