/*
 * Shows a form for adding a new withdrawal bank card or editing an existing one, depending on
 * whether a card was passed in the arguments. The user picks a bank and an area through lazily
 * loaded bottom dialogs, then picks a branch in a separate activity that reports back over
 * EventBus. Results come back from an activity-scoped BankCardViewModel through LiveData
 * observers; each observer finishes by handing the request token to the task callback. Chosen
 * bank, area and branch are kept in fields that submit validates, and changing the bank or area
 * clears the chosen branch.
 */
package account.bankcard.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.treeselect.BottomListDialog
import app.treeselect.OptionItem
import app.treeselect.TreeSelectDialog
import com.zaltefen.jalratec.widget.CountdownTextView
import app.ui.fragment.BaseFragment
import com.obrorio.android.core.app.toast.ToastUtil
import com.obrorio.android.core.filter.LengthFilterFactory
import com.obrorio.android.lib.account.ui.R
import app.account.bankcard.bean.Transaction
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BranchListActivity
import app.bank.events.EventMessage
import app.ui.input.CardNumberFormatter
import app.colormatch.TextUtils2
import app.account.bankcard.BankCardViewModel
import com.zaltefen.jalratec.service.api.account.interf.request.AccountWithdrawBankModifyRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankCreateRequestModel
import app.fund.account.model.BankSubbranchList
import app.fund.account.model.BankList
import app.home.model.AreaList
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

/**
 * In edit mode (ARG_CARD present) the bank and card number are locked and only the branch and
 * default flag are sent; otherwise every field must be filled before an add request is sent.
 */
class BankCardFragment : BaseFragment() {
    private lateinit var bankCardViewModel: BankCardViewModel
    private var mBankDialog: BottomListDialog? = null
    private var mAreaDialog: TreeSelectDialog? = null
    /**
     * Null until the first bank list arrives; it doubles as the "already loaded" flag for the bank
     * picker.
     */
    private var mBankList: List<BankList.Bank>? = null
    /**
     * Top-level area list, cached from the first area query so reopening the picker skips the
     * request.
     */
    private var mProvinceList: List<AreaList.AreaItem>? = null
    private var mProvince: AreaList.AreaItem? = null
    private var mCity: AreaList.AreaItem? = null
    private var mDistrict: AreaList.AreaItem? = null
    private var mSelectedSubbranch: BankSubbranchList.BankSubbranch? = null
    private var mSelectedBank: BankList.Bank? = null
    /**
     * The mTemp* fields hold the in-progress picks inside the area dialog; they are copied into
     * mProvince, mCity and mDistrict only once a city or district is tapped.
     */
    private var mTempSelectProvince: AreaList.AreaItem? = null
    private var mTempSelectCity: AreaList.AreaItem? = null
    private var mTempSelectDistrict: AreaList.AreaItem? = null

    /**
     * Set once in initViews from the arguments; switches the submit handler between modify and
     * create.
     */
    private var mModifyBankCard = false
    private var mModifyBankId: String? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_bank_card
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so the activity and any other fragment on it share this
        // instance and its LiveData.
        bankCardViewModel =
            ViewModelProviders.of(mActivity).get(
                BankCardViewModel::class.java
            )
    }

    override fun onCreateView() {
        // Observers are registered here with the fragment itself as lifecycle owner, not the
        // view's.
        initObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view may already be gone by onDestroy, in which case no timer is cancelled.
        val smsTv = view?.findViewById<CountdownTextView>(R.id.smsTv)
        smsTv?.cancelTimer()
    }

    @Subscribe
    fun onMessageEvent(event: EventMessage) {
        // Only "RET_SELECTED_BRANCH" is handled; other event names are ignored.
        event.name?.run {
            when (this) {
                "RET_SELECTED_BRANCH" -> {
                    // The data is cast as nullable but then dereferenced with !!, so a null
                    // payload throws when the name is shown.
                    this@BankCardFragment.mSelectedSubbranch =
                        event.data as BankSubbranchList.BankSubbranch?
                    requireView().findViewById<TextView>(R.id.branchNameTv).text =
                        mSelectedSubbranch!!.bankSubbranchName
                }
            }
        }
    }

    override fun bindEvenBus(): Boolean {
        // Returning true opts this fragment into EventBus, which onMessageEvent depends on.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initObservers() {
        bankCardViewModel.getLiveData().bankList.observe(
            this,
            Observer { task ->
                val data: BankList? = task.data
                // Caches the list so later bank taps reuse it; a null payload throws here.
                mBankList = data!!.banks
                showBankSelectDialog()
                task.callback.handle(task.request.token)
            })
        // Success of the add request: toast, then close the host activity.
        bankCardViewModel.getLiveData().withdrawStatus.observe(
            this,
            Observer { task ->
                ToastUtil.show("银行卡添加成功")
                mActivity.finish()
                task.callback.handle(task.request.token)
            })
        // Success of the modify request, handled like withdrawStatus.
        bankCardViewModel.getLiveData().depositConfig.observe(
            this,
            Observer { task ->
                ToastUtil.show("银行卡修改成功")
                mActivity.finish()
                task.callback.handle(task.request.token)
            })
        bankCardViewModel.getAreaLiveData().areaQuery.observe(
            this,
            Observer { task ->
                if (mProvinceList == null) {
                    // Only the first result is cached; that result comes from the "COUNTRY" query
                    // fired by the province label, while later results are child levels requested
                    // by the dialog.
                    mProvinceList = task.data!!.areaSimpleList
                }
                // Every result goes to showAreaSelect; while the dialog is open it becomes the
                // next tab rather than a new dialog.
                showAreaSelect(task.data!!.areaSimpleList)
                task.callback.handle(task.request.token)
            })
        bankCardViewModel.progressStates.observe(
            this,
            Observer {
                // Any progress-state emission hides the dialog that the add path shows on submit.
                hideProgressDialog()
            })
        setHttpErrorAndHttpStatusObservers(bankCardViewModel)
    }

    private fun initViews() {
        val idCardEdt = requireView().findViewById<EditText>(R.id.idCardEdt)
        // The length limit counts every character in the field, spaces included; spaces are
        // stripped again when the add request is built.
        idCardEdt.filters = arrayOf(
            LengthFilterFactory.create(23)
        )
        CardNumberFormatter.attach(requireView().findViewById<EditText>(R.id.idCardEdt))
        requireView().findViewById<TextView>(R.id.bankSelectTv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mBankList == null) {
                        // The bank list loads on first tap; the bankList observer opens the dialog
                        // once it arrives.
                        bankCardViewModel.queryBankList()
                    } else {
                        showBankSelectDialog()
                    }
                }
            })
        requireView().findViewById<TextView>(R.id.provinceNameTv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mProvinceList == null) {
                        // First tap asks for the country level with id 0; later taps reopen the
                        // picker from the cached province list.
                        bankCardViewModel.queryArea("COUNTRY", 0)
                    } else {
                        showAreaSelect(mProvinceList!!)
                    }
                }
            })
        requireView().findViewById<TextView>(R.id.branchNameTv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A province plus either a city or a district is enough, along with a bank,
                    // since branches are listed per bank and region.
                    if (mProvince == null || (
                            mCity == null && mDistrict == null
                            ) ||
                        mSelectedBank == null
                    ) {
                        showToast("请先选择银行类型和支行省市")
                        return
                    }
                    // the district id is computed but only the city id is passed on
                    val districtCode =
                        if (mDistrict != null) {
                            mDistrict!!.id.toString()
                        } else {
                            null
                        }
                    val cityCode = if (mCity != null) mCity!!.id.toString() else null
                    // The branch is chosen in BranchListActivity and returned as a
                    // "RET_SELECTED_BRANCH" event; cityCode is null when only a district was
                    // picked.
                    BranchListActivity
                        .start(
                            mActivity,
                            mSelectedBank!!.code,
                            mProvince!!.id.toString(),
                            cityCode
                        )
                }
            })
        // The SMS countdown view gets a listener that does nothing, so taps on it have no effect.
        requireView().findViewById<CountdownTextView>(R.id.smsTv).setOnClickListener(NoOpClickListener)
        requireView().findViewById<Button>(R.id.submitBtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The modify path checks only the branch; the bank and region were pre-filled
                    // from the card in initViews.
                    if (mModifyBankCard) {
                        if (mSelectedSubbranch == null) {
                            ToastUtil.show("请选择支行")
                            return
                        }
                        val req =
                            AccountWithdrawBankModifyRequestModel()
                        req.id = mModifyBankId
                        req.defaultSelect =
                            java.lang.Boolean
                                .toString(requireView().findViewById<SwitchCompat>(R.id.toggleBtn).isChecked)
                        req.bankSubbranchId = mSelectedSubbranch!!.id.toString()
                        // Unlike the add path, no progress dialog is shown before this request.
                        bankCardViewModel.modifyBankCard(req)
                    } else {
                        val cardNo: String = requireView().findViewById<EditText>(R.id.idCardEdt).text.toString()
                        // Checks run in on-screen order and stop at the first missing field,
                        // showing one toast at a time.
                        if (StringUtils.isBlank(cardNo)) {
                            ToastUtil.show("请输入银行卡卡号")
                            return
                        }
                        if (mSelectedBank == null) {
                            ToastUtil.show("请选择银行类型")
                            return
                        }
                        if (mProvince == null) {
                            ToastUtil.show("请选择地区")
                            return
                        }
                        if (mSelectedSubbranch == null) {
                            ToastUtil.show("请选择支行")
                            return
                        }
                        val req = WithdrawBankCreateRequestModel()
                        req.bankCode = mSelectedBank!!.code
                        req.bankSubbranchId = mSelectedSubbranch!!.id.toString()
                        req.cardNo =
                            TextUtils2.removeSpaces(
                                requireView().findViewById<EditText>(
                                    R.id.idCardEdt
                                ).text.toString()
                            )
                        req.defaultSelect =
                            (requireView()
                                .findViewById<SwitchCompat>(R.id.toggleBtn)
                                .isChecked)
                                .toString()
                        bankCardViewModel.addBankCard(req)
                        // The dialog is hidden again by the progressStates observer.
                        showProgressDialog("提交中...")
                    }
                }
            })
        val args = arguments
        // newInstance always stores ARG_CARD, but with null for a new card, so only a non-null
        // value selects edit mode.
        if (args != null && args.getSerializable(ARG_CARD) != null) {
            mModifyBankCard = true
            val card = args.getSerializable(ARG_CARD) as Transaction?
            requireView().findViewById<TextView>(R.id.bankSelectTv).setCompoundDrawables(
                null,
                null,
                null,
                null
            )
            // Removing the drawables and the listener makes the bank field display-only in edit
            // mode.
            requireView().findViewById<TextView>(R.id.bankSelectTv).setOnClickListener(null)
            mModifyBankId = card!!.id
            // A null key listener makes the card number read-only while it can still be displayed.
            requireView().findViewById<EditText>(R.id.idCardEdt)
                .setKeyListener(null)
            requireView().findViewById<LinearLayout>(R.id.provinceLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.branchLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.inputPhoneValidateLayout).visibility = View.GONE
            // Party fields are mapped as payee to province and payer to city, and their account
            // values become area ids, so mProvince and mCity pass the branch button's checks
            // without reopening the picker.
            if (card!!.payer != null && card!!.payee != null) {
                updateProvinceCity(card!!.payee, card!!.payer)
                val city = AreaList.AreaItem()
                city.id = card!!.payer!!.account
                city.name = card!!.payer!!.name
                val province = AreaList.AreaItem()
                province.id = card!!.payee!!.account
                province.name = card!!.payee!!.name
                mProvince = province
                mCity = city
            }
            // The branch is rebuilt from cnt (id) and currency (name) so the modify submit has a
            // branch id without a new pick.
            if (card!!.currency != null) {
                mSelectedSubbranch = BankSubbranchList.BankSubbranch()
                this.mSelectedSubbranch!!.id = card!!.cnt
                this.mSelectedSubbranch!!.bankSubbranchName = card!!.currency
                requireView().findViewById<TextView>(R.id.branchNameTv).text =
                    card!!.currency
            }
            requireView().findViewById<SwitchCompat>(R.id.toggleBtn).isChecked = card!!.pending
            requireView().findViewById<TextView>(R.id.bankSelectTv).text =
                card!!.bank.name
            requireView().findViewById<EditText>(R.id.idCardEdt).setText(card!!.note)
            requireView().findViewById<TextView>(R.id.accountTv).text = "银行卡号"
            requireView().findViewById<Button>(R.id.submitBtn).text = "确定"
            // The bank is rebuilt from reference and the bank name so the branch button can pass a
            // bank code.
            mSelectedBank = BankList.Bank()
            mSelectedBank!!.code = card!!.reference
            mSelectedBank!!.name = card!!.bank.name
        } else {
            requireView().findViewById<LinearLayout>(R.id.provinceLayout).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.branchLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.inputPhoneValidateLayout).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.accountTv).text = "银行卡号"
            requireView().findViewById<Button>(R.id.submitBtn).text = "确定添加"
        }
    }

    /**
     * Called whenever the bank or area changes, because a branch chosen under the old selection no
     * longer matches.
     */
    private fun resetSubbranchBank() {
        mSelectedSubbranch = null
        requireView().findViewById<TextView>(R.id.branchNameTv).text = ""
    }

    private fun showBankSelectDialog() {
        // The dialog is built once; its names come from mBankList at that moment, and positions
        // index the same list.
        if (mBankDialog == null) {
            val bankNames: MutableList<String> =
                ArrayList()
            for (bank in mBankList!!) {
                bankNames.add(bank.name)
            }
            mBankDialog = BottomListDialog(
                mActivity,
                bankNames,
                object :
                    BottomListDialog.OnItemSelectedListener {
                    override fun onItemSelected(position: Int) {
                        val bank: BankList.Bank = mBankList!![position]
                        requireView().findViewById<TextView>(R.id.bankSelectTv).text =
                            bank.name
                        this@BankCardFragment.mSelectedBank = bank
                        // A new bank drops the previously chosen branch.
                        resetSubbranchBank()
                    }
                }
            )
            mBankDialog!!.setWindowWidth(-1)
            mBankDialog!!.setCancelOnTouchOutside(true)
        }
        mBankDialog!!.show()
    }

    private fun showAreaSelect(areas: List<AreaList.AreaItem>) {
        // Created once and reused; the listener and data are set again on every call.
        if (mAreaDialog == null) {
            mAreaDialog = TreeSelectDialog(mActivity)
            mAreaDialog!!.setTabCount(4)
            mAreaDialog!!.setWindowWidth(-1)
            mAreaDialog!!.setCancelOnTouchOutside(true)
        }
        // Tapping a province clears the city and district; tapping a city clears the district, so
        // each level replaces the ones below it.
        mAreaDialog!!.setListener(object :
            TreeSelectDialog.Listener {
            override fun onSelect(data: Any) {
                val area: AreaList.AreaItem =
                    data as AreaList.AreaItem
                val areaType = area.areaType
                if (areaType.name == "CITY") {
                    mTempSelectCity = area
                    mTempSelectDistrict = null
                }
                if (areaType.name == "PROVINCE") {
                    mTempSelectProvince = area
                    mTempSelectCity = null
                    mTempSelectDistrict = null
                }
                if (areaType.name == "DISTRICT") {
                    mTempSelectDistrict = area
                }
                // Example: tapping province P sends queryArea("PROVINCE", P.id) and the cities
                // arrive as a new tab; tapping city C then commits P and C, sets the label to "P
                // C" and closes the dialog.
                if (mTempSelectCity == null && mTempSelectDistrict == null) {
                    bankCardViewModel.queryArea(areaType.name, area.id.toLong())
                } else {
                    mProvince = mTempSelectProvince
                    mCity = mTempSelectCity
                    mDistrict = mTempSelectDistrict
                    if (mCity != null) {
                        requireView().findViewById<TextView>(R.id.provinceNameTv).text =
                            mProvince!!.name + " " + mCity!!.name
                    }
                    // If both a city and a district are set, the district label overwrites the
                    // city label.
                    if (mDistrict != null) {
                        requireView().findViewById<TextView>(R.id.provinceNameTv).text =
                            mProvince!!.name + " " + mDistrict!!.name
                    }
                    resetSubbranchBank()
                    mAreaDialog!!.dismiss()
                }
            }
        })
        // Options hold only the display text; the areas list is passed alongside in the same order
        // as the data for each option.
        val options: MutableList<OptionItem> = ArrayList()
        for (area in areas) {
            val o = OptionItem()
            o.setText(area.name)
            options.add(o)
        }
        // An open dialog means this is a child level, so it is added as the next tab instead of
        // replacing the data.
        if (mAreaDialog!!.isShowing) {
            mAreaDialog!!.fillNextTab(options, areas.toList<Any>())
        } else {
            mAreaDialog!!.setData(options, areas.toList<Any>())
            mAreaDialog!!.show()
        }
    }

    private fun updateProvinceCity(
        province: Transaction.Party?,
        city: Transaction.Party?
    ) {
        // The string template prints "null" for a missing party or name, and joins the two names
        // with no separator, unlike the picker's label.
        requireView().findViewById<TextView>(R.id.provinceNameTv).text =
            "${province?.name}${city?.name}"
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    companion object {
        const val ARG_CARD = "CARD"

        @JvmStatic
        @JvmOverloads
        fun newInstance(card: Transaction? = null): Fragment {
            val fragment = BankCardFragment()
            val args = Bundle()
            args.putSerializable(ARG_CARD, card)
            fragment.arguments = args
            return fragment
        }
    }
}
