/*
 * Collects a request to add a bank branch: the user picks a bank, a province and a city, types a
 * branch name and submits. An activity-scoped SubmitBranchViewModel loads the bank list in
 * onCreate and holds the chosen bank, province and city; this fragment only shows its LiveData and
 * forwards picks to it. Area picking is a chain: selectArea opens a two-tab dialog and asks for
 * the country's areas, each areaQuery response goes to showAreas, and choosing a province queries
 * its cities into the next tab. A submit result opens a message dialog whose button finishes the
 * activity.
 */
package account.bankcard.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import ui.dialog.DialogBuilder
import app.ui.fragment.BaseFragment
import app.fund.account.model.BankList
import app.home.model.AreaList
import app.treeselect.BottomListDialog
import app.treeselect.OptionItem
import app.treeselect.TreeSelectDialog
import com.example.android.lib.account.ui.R
import com.lib.withdraw.ui.filter.BranchNameFilter
import com.lib.withdraw.viewmodel.SubmitBranchViewModel
import kotlinx.android.synthetic.main.fragment_submit_branch.*

class SubmitBranchFragment : BaseFragment() {

    private lateinit var submitBranchViewModel : SubmitBranchViewModel
    private var mSelectedImagePath : String? = null
    // Null until the bank list response arrives; selectBank does nothing until then.
    private var mBankList : List<BankList.Bank>? = null
    // The area dialog opened by selectArea, if any; showAreas drops responses while this is null.
    private var mAreaDialog : TreeSelectDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-scoped, so the bank, province and city picks live in the view model, not in
        // this fragment.
        submitBranchViewModel = ViewModelProviders.of(mActivity).get(SubmitBranchViewModel::class.java)
        submitBranchViewModel.initData()
    }

    override fun onCreateView() {
        initObservers()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_submit_branch
    }

    private fun initObservers() {
        submitBranchViewModel.getSubmitResult().observe(this, object: Observer<Boolean> {
            override fun onChanged(success: Boolean?) {
                DialogBuilder.showMessage(context, "知道了", object: View.OnClickListener {
                    // Pressing the dialog button finishes the host activity, which closes the
                    // form.
                    override fun onClick(v: View?) {
                        // close the activity
                        mActivity.finish()
                    }
                }, "提交成功。申请结果将会在1个工作日内通知您，请留意系统消息。如有疑问，请联系客服。")
            }
        })

        submitBranchViewModel.getLiveData().bankList.observe(this, Observer { task ->
            mBankList = task.data.banks
            // After the banks are stored, the request's token goes back to the task's callback.
            task.callback.handle(task.request.token)
        })
        // Every area response, whether country level or province level, goes to showAreas.
        submitBranchViewModel.getAreaLiveData().areaQuery.observe(this, Observer { task ->
            showAreas(task.data.areaSimpleList)
            task.callback.handle(task.request.token)
        })

        setHttpErrorAndHttpStatusObservers( submitBranchViewModel )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        arguments?.let {

        }

        bankSelectTv.setOnClickListener(BankSelectClickListener)
        provinceNameTv.setOnClickListener(ProvinceClickListener)
        // Filters run in order: BranchNameFilter first, then a 50-character cap.
        branchNameEdt.filters = arrayOf( BranchNameFilter(),
                                                InputFilter.LengthFilter(50))

        // click listener for uploading image
        uploadImageIv.setOnClickListener(UploadImageClickListener)

        // click listener for submit
        submitBtn.setOnClickListener(SubmitClickListener)
    }

    /** The banks that take withdrawals, loaded by initData; the pick shows on bankSelectTv. */
    internal fun selectBank() {
        val banks = mBankList ?: return
        // The position indexes banks directly because the dialog lists the names in the same
        // order.
        BottomListDialog(mActivity, banks.map { it.name }, object : BottomListDialog.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                submitBranchViewModel.bank = banks[position]
                bankSelectTv.text = banks[position].name
            }
        }).show()
    }

    /** Province, then its city, in the area dialog; the pick shows on provinceNameTv. */
    internal fun selectArea() {
        // Any earlier dialog is dismissed so that showAreas only feeds the new one.
        mAreaDialog?.dismiss()
        mAreaDialog = TreeSelectDialog(mActivity)
        mAreaDialog!!.setTabCount(2)
        mAreaDialog!!.setWindowWidth(-1)
        mAreaDialog!!.setListener(object : TreeSelectDialog.Listener {
            override fun onSelect(obj: Any) {
                val area = obj as AreaList.AreaItem
                // Example: picking province A stores it, clears any old city and queries A's
                // children, which showAreas puts in the second tab; picking city B then sets the
                // label to "A B" and closes the dialog.
                if (area.areaType.name == "PROVINCE") {
                    submitBranchViewModel.province = area
                    submitBranchViewModel.city = null
                    submitBranchViewModel.queryArea(area.areaType.name, area.id)
                } else {
                    submitBranchViewModel.city = area
                    // province!! relies on a province having been picked in the first tab of this
                    // dialog.
                    provinceNameTv.text = submitBranchViewModel.province!!.name + " " + area.name
                    mAreaDialog!!.dismiss()
                }
            }
        })
        // The dialog is not shown yet; the response to this country-level query reaches showAreas,
        // which shows the dialog with the province list.
        submitBranchViewModel.queryArea("COUNTRY", "0")
    }

    private fun showAreas(areas: List<AreaList.AreaItem>) {
        val dialog = mAreaDialog ?: return
        val options = areas.map { area -> OptionItem().also { it.setText(area.name) } }
        // A dialog that is already showing means a province was just picked, so its cities fill
        // the next tab; otherwise this is the first, country-level response.
        if (dialog.isShowing) {
            dialog.fillNextTab(options, areas)
        } else {
            dialog.setData(options, areas)
            dialog.show()
        }
    }

    internal fun submit() {
        // Only the branch name is passed here; the bank and area come from the view model's own
        // fields.
        submitBranchViewModel.submit(branchNameEdt.text.toString())
    }

    override fun bindEvenBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Each listener object holds no fragment and finds its SubmitBranchFragment from the clicked
    // view; v!! throws on a null view.
    object BankSelectClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            FragmentManager.findFragment<SubmitBranchFragment>(v!!).selectBank()

        }
    }

    object ProvinceClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            FragmentManager.findFragment<SubmitBranchFragment>(v!!).selectArea()

        }

    }

    object UploadImageClickListener: View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    object SubmitClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            FragmentManager.findFragment<SubmitBranchFragment>(v!!).submit()

        }
    }

    companion object {
        public const val DEFAULT_BANK_KEY = "DEFAULT_SELECTED_BANK"
        public const val DEFAULT_PROVINCE_KEY = "DEFAULT_SELECTED_PROVINCE"
        public const val DEFAULT_CITY_KEY = "DEFAULT_SELECTED_CITY"

        public fun newInstance(): SubmitBranchFragment {
            val fragment = SubmitBranchFragment()

            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
