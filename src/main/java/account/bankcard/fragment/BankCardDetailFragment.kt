/*
 * Shows one saved bank card and lets the user update or delete it. The card arrives as a
 * serialized argument from newInstance and is drawn once by initViews. After that, it is replaced
 * by a fresh copy whenever onResume or a sync event asks the activity-scoped view model to query
 * it by id. Observers set up from onCreateView handle the query result and a second response that
 * closes the screen. onCreate must run first, because it sets the view model and card fields that
 * every later step reads.
 */
package account.bankcard.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.fund.account.model.WithdrawBankDetail
import ui.dialog.DialogBuilder
import app.ui.fragment.BaseFragment
import app.framework.service.ActivityRequestTask
import app.framework.service.PayExtensionCouponResponse
import app.task.image.loader.ImageLoader2
import com.obrorio.android.lib.account.ui.R
import app.account.bankcard.bean.BankInfo
import app.account.bankcard.bean.Transaction
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardActivity
import app.bank.events.EventMessage
import com.lib.withdraw.viewmodel.BankCardDetailViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BankCardDetailFragment : BaseFragment() {
    /**
     * Taken from the activity's ViewModelProviders store, so it is shared with other fragments of
     * the same activity rather than owned by this one.
     */
    private lateinit var bankCardDetailViewModel: BankCardDetailViewModel
    /**
     * Starts as the argument card and is swapped for a rebuilt one on each query result; click
     * handlers read the current object, so they use the latest id and branch.
     */
    private lateinit var mBankCard: Transaction

    override fun getLayoutId(): Int {
        return R.layout.fragment_bank_card_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bankCardDetailViewModel = ViewModelProviders.of(mActivity).get(
            BankCardDetailViewModel::class.java
        )

        // The cast throws if the arguments or the key are missing, so the fragment must be created
        // through newInstance.
        mBankCard = arguments?.getSerializable(
            BANK_CARD_ARG_KEY
        ) as Transaction
    }

    override fun onCreateView() {
        initObservers()
    }

    private fun initObservers() {
        // Fires with each query result; the fragment is the lifecycle owner, so results arrive
        // only while it is active.
        bankCardDetailViewModel.liveData().withdrawBankDetail.observe(this, Observer { task: ActivityRequestTask<WithdrawBankDetail> ->
            val withdrawBankInfo = task.data.withdrawBankClientSimple
            val branchNameTv = requireView().findViewById<TextView>(R.id.branchNameTv)
            // Only the branch name label is refreshed here; the other labels keep what initViews
            // drew from the argument card.
            branchNameTv.text = task.data.withdrawBankClientSimple.bankSubBranchName
            val province = Transaction.Party()
            province.name = withdrawBankInfo.provinceClientSimple.name
            // Region ids are kept as strings in the party's account field, e.g. a city id of 310
            // becomes "310".
            province.account = withdrawBankInfo.provinceClientSimple.id.toString()
            val city = Transaction.Party()
            city.name = withdrawBankInfo.cityClientSimple.name
            city.account = withdrawBankInfo.cityClientSimple.id.toString()
            // Rebuild the card from the queried details
            mBankCard = Transaction()
            mBankCard.payer = city
            mBankCard.payee = province
            mBankCard.label = withdrawBankInfo.logoUrl
            mBankCard.id = withdrawBankInfo.id
            mBankCard.kind = withdrawBankInfo.bankId
            mBankCard.note = withdrawBankInfo.cardNo
            mBankCard.reference = withdrawBankInfo.bankCode
            mBankCard.pending = withdrawBankInfo.defaultSelect
            val bankInfo = BankInfo()
            bankInfo.code = withdrawBankInfo.bankCode
            bankInfo.name = withdrawBankInfo.bankName
            mBankCard.bank = bankInfo
            mBankCard.currency = withdrawBankInfo.bankSubBranchName
            mBankCard.cnt = withdrawBankInfo.bankSubBranchId.toInt()
            mBankCard.category = withdrawBankInfo.bankCardType.message
            task.callback.handle(task.request.token)
        })
        bankCardDetailViewModel.liveData().withdrawFee.observe(this, Observer { task: ActivityRequestTask<PayExtensionCouponResponse> ->
            EventBus.getDefault().post(EventMessage("SYNC_BANK_SUCCESS"))
            mActivity.finish()
            task.callback.handle(task.request.token)
        })
        setHttpErrorAndHttpStatusObservers(bankCardDetailViewModel)
    }

    private fun initViews() {
        // -1 marks a card with no cached color, in which case the layout keeps its own background.
        if (mBankCard.cachedColor != -1) {
            val linearLayout: ViewGroup = requireView().findViewById(
                R.id.card_linear_lay
            )
            linearLayout.setBackgroundColor(mBankCard.cachedColor)
        }
        // The label field holds the logo URL, as set when a query result rebuilds the card.
        ImageLoader2.getInstance()
            .load(mBankCard.label).into(requireView().findViewById<ImageView>(R.id.ltLogoIv))
        val nameTv = requireView().findViewById<TextView>(R.id.nameTv)
        nameTv.text = mBankCard.bank.name
        val cardTypeTv = requireView().findViewById<TextView>(R.id.cardTypeTv)
        cardTypeTv.text = mBankCard.category
        val cardNoTv = requireView().findViewById<TextView>(R.id.cardNoTv)
        cardNoTv.text = mBankCard.note
        val branchNameTv = requireView().findViewById<TextView>(R.id.branchNameTv)
        branchNameTv.text = mBankCard.currency
        val updateBankCardButton = requireView().findViewById<Button>(
            R.id.updateBankCardBtn
        )
        updateBankCardButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The branch name lives in currency, so a card with no branch is never passed to
                // the update screen and the tap does nothing.
                if (mBankCard.currency != null) {
                    BankCardActivity.launchUpdate(
                        mActivity, mBankCard
                    )
                }
            }
        })
        val deleteBankCardButton = requireView().findViewById<TextView>(
            R.id.deleteBankCardBtn
        )
        deleteBankCardButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Deletion happens only when the dialog's button is pressed, and it uses the id of
                // whatever card mBankCard holds at that moment.
                DialogBuilder.showOneButtonDialog(
                    context,
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            bankCardDetailViewModel.deleteBankCard(mBankCard.id)
                        }
                    }, "确定要删除吗？"
                )
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-queries on every resume, so the card is refreshed whenever the screen comes back to
        // the foreground.
        bankCardDetailViewModel.queryBankCard(mBankCard.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreate, so mBankCard already holds the argument card here.
        initViews()
    }

    override fun bindEvenBus(): Boolean {
        return true
    }

    @Subscribe
    fun onMessageEvent(event: EventMessage) {
        // Other event names are ignored; only a sync success triggers a fresh query by the current
        // id.
        when (event.name) {
            "SYNC_BANK_SUCCESS" -> bankCardDetailViewModel.queryBankCard(
                mBankCard.id
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val BANK_CARD_ARG_KEY = "MY_BANK_CARD"
        /**
         * The card is stored with putSerializable under BANK_CARD_ARG_KEY, which onCreate reads
         * back; arguments are kept by the system when the fragment is recreated.
         */
        fun newInstance(card: Transaction): BankCardDetailFragment {
            val fragment =
                BankCardDetailFragment()
            val args = Bundle()
            args.putSerializable(BANK_CARD_ARG_KEY, card)
            fragment.arguments = args
            return fragment
        }
    }
}
