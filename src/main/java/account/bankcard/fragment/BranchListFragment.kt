/*
 * Shows the sub-branches of one bank in a province, optionally narrowed to a city, lets the user
 * filter them by name and pick one, and sends the pick back through EventBus. The query is built
 * from the fragment arguments in onCreate and sent through an activity-scoped BranchListViewModel.
 * Its LiveData result fills mBankSubbranchList and the BranchAdapter. Each search filters that
 * cached full list again, so earlier searches never narrow later ones. Confirming posts an
 * EventMessage under SELECTED_BRANCH_KEY and finishes the host activity, and the submit link opens
 * SubmitBranchActivity.
 */
package account.bankcard.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragment.BaseFragment
import app.framework.service.ActivityRequestTask
import app.ui.recycler.DividerItemDecoration
import com.obrorio.android.lib.account.ui.R
import app.ui.list2.BranchAdapter
import com.obrorio.android.lib.account.ui.bankcard.ui.activity.SubmitBranchActivity
import app.bank.events.EventMessage
import app.account.bankcard.BranchListViewModel
import com.zaltefen.jalratec.service.api.account.interf.request.BankSubBranchQueryRequestModel
import app.fund.account.model.BankSubbranchList
import kotlinx.android.synthetic.main.fragment_branch_list.*
import org.greenrobot.eventbus.EventBus

class BranchListFragment : BaseFragment() {

    private lateinit var branchListViewModel : BranchListViewModel
    private lateinit var adapter : BranchAdapter
    /**
     * Full list from the last response; the search always filters this list, not what the adapter
     * currently shows. It is null until the first response arrives.
     */
    private var mBankSubbranchList : List<BankSubbranchList.BankSubbranch>? = null

    companion object {
        public const val BANK_KEY = "KEY_BANK"
        public const val PROVINCE_KEY = "KEY_PROVINCE"
        public const val CITY_KEY = "KEY_CITY"
        public const val DISTRICT_KEY = "KEY_DISTRICT"
        public const val SELECTED_BRANCH_KEY = "RET_SELECTED_BRANCH"

        /**
         * City and district may be null; a null stored in the Bundle comes back as null from
         * getString, which is why onCreate checks cityId before setting it.
         */
        public fun newInstance(bankId : String,
                               provinceId: String,
                               city : String? = null,
                               district: String? = null): BranchListFragment {
            val fragment = BranchListFragment()
            val args = Bundle()
            args.putString(BANK_KEY, bankId)
            args.putString(PROVINCE_KEY, provinceId)
            args.putString(CITY_KEY, city)
            args.putString(DISTRICT_KEY, district)
            fragment.arguments = args

            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the host activity, so the view model and its LiveData are shared with other
        // fragments of that activity and outlive this fragment's recreation.
        branchListViewModel = ViewModelProviders.of(mActivity).get(BranchListViewModel::class.java)
        // Get arguments
        arguments?.let {
            val bankCode = it.getString(BANK_KEY)
            val provinceId = it.getString(PROVINCE_KEY)
            val cityId = it.getString(CITY_KEY)
            val districtId = it.getString(DISTRICT_KEY)

            val requestModel = BankSubBranchQueryRequestModel()
            requestModel.bankCode = bankCode
            requestModel.provinceId = provinceId
            // Without a city the request keeps whatever cityId it was built with, so the query
            // covers the whole province.
            if ( cityId != null ) requestModel.cityId = cityId
            branchListViewModel.getBranchList(requestModel)
        }
    }

    override fun onCreateView() {
        initObservers()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_branch_list
    }

    private fun initObservers() {
        // The fragment is the lifecycle owner, so LiveData delivers only while it is at least
        // started, which is after onViewCreated has created adapter in initViews.
        branchListViewModel.getLiveData().bankSubbranchList.observe(this, object: Observer<ActivityRequestTask<BankSubbranchList>> {
            override fun onChanged(arg: ActivityRequestTask<BankSubbranchList>) {
                val responseModel = arg.data
                mBankSubbranchList = responseModel.bankSubbranchClientSimples
                adapter.setNewData(mBankSubbranchList)

                // After the list is shown, the request's token is handed back to the task's
                // callback.
                arg.callback.handle(arg.request.token)
            }
        })

        setHttpErrorAndHttpStatusObservers( branchListViewModel )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {

        adapter = BranchAdapter()
        branchRv.layoutManager = LinearLayoutManager(context)
        branchRv.addItemDecoration(DividerItemDecoration(context, R.drawable.base_divider_list))
        branchRv.adapter = adapter

        searchTv.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // Example: "  East " trims to "East" and keeps names containing it,
                // case-sensitively; an empty keyword matches every name and so restores the full
                // list.
                val keyword = searchEdt.text.toString().trim()
                // find out records contains the given string, and put it in the new list
                val newList = ArrayList<BankSubbranchList.BankSubbranch>()
                // Before the first response arrives, the click does nothing.
                for ( branch in mBankSubbranchList ?: return) {
                    if ( branch.bankSubbranchName.contains(keyword)) {
                        newList.add(branch)
                    }
                }

                adapter.setNewData(newList)
                adapter.notifyDataSetChanged()

            }
        })

        // Caps the keyword at 50 characters.
        searchEdt.filters = arrayOf(InputFilter.LengthFilter(50))
        // Set listener for searching by keyboard
        searchEdt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Every editor action runs the search, whatever its actionId; returning true consumes
            // it so the keyboard's default action does not also run.
            override fun onEditorAction(view: TextView?, actionId: Int, action: KeyEvent?): Boolean {
                searchTv.performClick()
                return true
            }
        })

        searchEdt.onFocusChangeListener = SearchFocusListener

        // OnClickListener for submitting new branch.
        submitNewBranchTv.setOnClickListener(SubmitNewBranchClickListener)

        // OnClickListener for selecting branch
        confirmBtn.setOnClickListener( object: View.OnClickListener {
            override fun onClick(v: View?) {
                val item : BankSubbranchList.BankSubbranch? = adapter.getSelectedItem()
                if ( item == null) {
                    // With no selection there is only a toast, and the activity stays open.
                    showToast("请选择一个开户支行")
                } else {
                    val message = EventMessage(SELECTED_BRANCH_KEY, item)
                    // Posted before finish so that a subscriber on SELECTED_BRANCH_KEY receives
                    // the branch as the activity closes.
                    EventBus.getDefault().post(message)

                    mActivity.finish()
                }
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object SearchFocusListener: View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
        }
    }

    /**
     * A singleton that holds no fragment; it finds the owning BranchListFragment from the clicked
     * view each time, and v!! throws if it is called with a null view.
     */
    object SubmitNewBranchClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            SubmitBranchActivity.start(FragmentManager.findFragment<BranchListFragment>(v!!).requireActivity())

        }
    }

}
