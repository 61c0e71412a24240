package account.bankcard.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import ui.dialog.DialogBuilder
import app.ui.fragment.BaseFragment
import com.example.android.lib.account.ui.R
import com.lib.withdraw.ui.filter.BranchNameFilter
import com.lib.withdraw.viewmodel.SubmitBranchViewModel
import kotlinx.android.synthetic.main.fragment_submit_branch.*

class SubmitBranchFragment : BaseFragment() {

    // Scoped to the host activity, shared with any other fragment there.
    private lateinit var submitBranchViewModel : SubmitBranchViewModel
    private var mSelectedImagePath : String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        submitBranchViewModel = ViewModelProviders.of(mActivity).get(SubmitBranchViewModel::class.java)
        // Runs on every creation of this fragment, even when the activity-scoped model already
        // holds data.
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
                // Dismissing the dialog finishes the whole host activity, not just this fragment.
                DialogBuilder.showMessage(context, "知道了", object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        // close the activity
                        mActivity.finish()
                    }
                }, "提交成功。申请结果将会在1个工作日内通知您，请留意系统消息。如有疑问，请联系客服。")
            }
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
        // Filters run in array order, each on the previous one's output. The 50-character cap
        // therefore applies to text after BranchNameFilter has processed it.
        branchNameEdt.filters = arrayOf( BranchNameFilter(),
                                                InputFilter.LengthFilter(50))

        // click listener for uploading image
        uploadImageIv.setOnClickListener(UploadImageClickListener)

        // click listener for submit
        submitBtn.setOnClickListener(SubmitClickListener)
    }

    override fun bindEvenBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object BankSelectClickListener: View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    object ProvinceClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    object UploadImageClickListener: View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    object SubmitClickListener: View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    companion object {
        public const val DEFAULT_BANK_KEY = "DEFAULT_SELECTED_BANK"
        public const val DEFAULT_PROVINCE_KEY = "DEFAULT_SELECTED_PROVINCE"
        public const val DEFAULT_CITY_KEY = "DEFAULT_SELECTED_CITY"

        /**
         * Always attaches a Bundle, even an empty one, so arguments is non-null for this fragment.
         */
        public fun newInstance(): SubmitBranchFragment {
            val fragment = SubmitBranchFragment()

            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
