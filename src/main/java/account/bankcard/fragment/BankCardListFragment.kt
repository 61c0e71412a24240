/*
 * Shows the user's withdrawal bank cards in a list and lets a tap make one card the default. An
 * activity-scoped view model fetches the cards on every resume and on a sync event. Its LiveData
 * results are turned into Transaction rows in listData, which the adapter displays directly, so
 * each observer clears or changes that list and then notifies the adapter. A tap records the row
 * position and asks the view model to set the default, and the matching result observer then flags
 * that row alone. Observers are registered in onCreate, while the adapter is built later in
 * onViewCreated.
 */
package account.bankcard.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fund.account.model.WithdrawBankList
import app.ui.fragment.BaseFragment
import app.framework.service.ActivityRequestTask
import app.framework.service.PayExtensionCouponResponse
import app.request.model.FailedRequest
import app.net.model.AreaType
import com.obrorio.android.core.util.CollectionUtils
import app.ui.recycler.DividerItemDecoration
import com.obrorio.android.lib.account.ui.R
import app.account.bankcard.bean.BankInfo
import app.account.bankcard.bean.Transaction
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardActivity
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardDetailActivity
import app.ui.list2.AccountAdapter
import app.bank.events.EventMessage
import app.account.bankcard.BankCardListViewModel
import org.greenrobot.eventbus.Subscribe

class BankCardListFragment : BaseFragment() {

    companion object {
        fun newInstance(): BankCardListFragment {
            return BankCardListFragment()
        }
    }

    /**
     * Obtained from the hosting activity, so other fragments of the same activity share this
     * instance and it survives this fragment's view being recreated.
     */
    private lateinit var bankCardListViewModel: BankCardListViewModel
    private lateinit var adapter: AccountAdapter
    /**
     * Position of the row last tapped, starting at 0; the accountInfo observer reads it to know
     * which row to flag as default.
     */
    private var defaultBankPos: Int = 0

    /**
     * The adapter is given this same instance, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old rows.
     */
    private val listData: ArrayList<Transaction> =
        ArrayList()

    private fun initObservers() {
        bankCardListViewModel.withdrawBankListLiveData.observe(
            this,
            object :
                Observer<List<Transaction>?> {
                // A null or empty result still clears the rows and notifies the adapter, so stale
                // cards disappear while the toast is shown.
                override fun onChanged(transactions: List<Transaction>?) {
                    listData.clear()
                    if (CollectionUtils.isEmpty(transactions)) {
                        showToast("\u8bf7\u5148\u6dfb\u52a0\u63d0\u6b3e\u8d26\u6237")
                    } else {
                        listData.addAll(transactions!!)
                    }
                    adapter.notifyDataSetChanged()
                }
            })
        // the clicked card becomes the only default one
        bankCardListViewModel.getLiveData().accountInfo.observe(this,
            object : Observer<ActivityRequestTask<PayExtensionCouponResponse?>?> {
                // Clears every flag, then sets only the tapped one; with three cards and a tap on
                // position 2, rows 0 and 1 end false and row 2 true.
                override fun onChanged(tbean: ActivityRequestTask<PayExtensionCouponResponse?>?) {
                    for (bean in listData) {
                        bean.pending = false
                    }
                    listData[defaultBankPos].pending = true
                    adapter.notifyDataSetChanged()
                    // The task's callback runs only after the list is redrawn, with the token of
                    // the request that produced this result.
                    tbean!!.callback.handle(tbean.request.token)
                }
            })
        bankCardListViewModel.getLiveData().withdrawBankList.observe(
            this,
            object : Observer<ActivityRequestTask<WithdrawBankList?>?> {
                override fun onChanged(tbean: ActivityRequestTask<WithdrawBankList?>?) {
                    // Assumes both the task and its data are non-null; the list is cleared before
                    // the emptiness check, so an empty response leaves no rows.
                    val withdrawBankList = tbean!!.data
                    listData.clear()
                    if (!CollectionUtils.isEmpty(withdrawBankList!!.withdrawBankSimples)) {
                        // Each server entry maps field by field into a Transaction, with bank code
                        // and name wrapped in a BankInfo and the card type's message stored as the
                        // category.
                        for (bean in withdrawBankList.withdrawBankSimples) {
                            val cardBean =
                                Transaction()
                            cardBean.label = bean.logoUrl
                            cardBean.id = bean.id
                            cardBean.kind = bean.bankId
                            cardBean.note = bean.cardNo
                            cardBean.reference = bean.bankCode
                            // The server's defaultSelect decides which card starts flagged, until
                            // a tap changes it.
                            cardBean.pending = bean.defaultSelect

                            val bankInfo =
                                BankInfo()
                            bankInfo.code = bean.bankCode
                            bankInfo.name = bean.bankName
                            cardBean.bank = bankInfo
                            cardBean.currency = bean.bankSubBranchName
                            val bankCardType: AreaType = bean.bankCardType
                            cardBean.category = bankCardType.message
                            listData.add(cardBean)
                        }
                    } else {
                        showToast("\u8bf7\u5148\u6dfb\u52a0\u63d0\u6b3e\u8d26\u6237")
                    }
                    adapter.notifyDataSetChanged()
                    tbean.callback.handle(tbean.request.token)
                }
            })
        bankCardListViewModel.failures.observe(this,
            object : Observer<FailedRequest?> {
                override fun onChanged(failedRequest: FailedRequest?) {
                    // Any failed request only dismisses the progress dialog; the list is left as
                    // it was.
                    hideProgressDialog()
                }
            })
        setHttpErrorAndHttpStatusObservers(bankCardListViewModel)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bank_card_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bankCardListViewModel = ViewModelProviders.of(mActivity)[BankCardListViewModel::class.java]
        // These observers are bound to the fragment's lifecycle and deliver only once it is
        // started, which comes after onViewCreated has built the adapter they notify.
        initObservers()
    }

    override fun onCreateView() {
    }

    private fun initViews()
    {
        requireView().findViewById<RecyclerView>(R.id.bankCardRv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.bankCardRv).addItemDecoration(DividerItemDecoration(context,R.drawable.divider_with_draw))
        adapter = AccountAdapter(listData)
        adapter.setManageListener(object : AccountAdapter.ManageClickListener {
            override fun onManageClick(transaction: Transaction?) {
                BankCardDetailActivity.start(mActivity, transaction!!)
            }
        })
        adapter.setItemListener(object : AccountAdapter.ItemClickListener {
            override fun onItemClick(positon: Int, card: Transaction?) {
                // The position is stored before the request so the result observer flags the right
                // row.
                defaultBankPos = positon
                bankCardListViewModel.setDefault(card!!.id)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.bankCardRv).adapter = adapter
        requireView().findViewById<TextView>(R.id.addBankTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BankCardActivity.start(activity!!)
            }
        })
    }

    @Subscribe
    fun onMessageEvent(event: EventMessage) {
        when (event.name) {
            "SYNC_BANK_SUCCESS" -> {
                // A successful bank sync triggers a fresh fetch; all other event names are
                // ignored.
                bankCardListViewModel.getList()
            }
            else -> {
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so returning from the add or detail screen shows current
        // data.
        bankCardListViewModel.getList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun bindEvenBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
