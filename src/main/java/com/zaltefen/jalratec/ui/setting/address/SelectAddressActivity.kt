/*
 * Shows the user's delivery addresses, returns a chosen one to the calling screen, and opens the
 * create or edit screen for addresses. The view model asks for the list on every resume, and the
 * adapter follows three observed live data streams from the user service: a query result replaces
 * the list, a default-address change resets each row's flag, and a delete removes the matching
 * row. Callers launch the screen from createIntent for a result and read the picked address back
 * with getAddressFromIntent.
 */
package com.zaltefen.jalratec.ui.setting.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.framework.ui.page.BaseActivity
import app.ui.address.AddressViewModel
import app.ui.address.AddressSelectAdapter
import app.framework.AppManager
import com.zaltefen.jalratec.R
import app.jalratec.user.bean.AddressListResult

class SelectAddressActivity : BaseActivity() {
    companion object {
        /**
         * The chosen address is put into the result intent under this key, and
         * getAddressFromIntent reads the same key.
         */
        const val RESULT_ADDRESS_EXTRA = "RET_ADDRESS"

        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, SelectAddressActivity::class.java))
        }

        fun createIntent(): Intent {
            val intent = Intent()
            // The application context lets the intent be built without an activity at hand.
            intent.setClass(AppManager.getInstance().application, SelectAddressActivity::class.java)

            return intent
        }

        fun getAddressFromIntent(intent: Intent?): AddressListResult.AddressListItem? {
            // Gives null when the intent is null or has no address under the key.
            return intent?.getSerializableExtra(RESULT_ADDRESS_EXTRA) as AddressListResult.AddressListItem?
        }
    }

    private val mViewModel: AddressViewModel by viewModels()
    private lateinit var mAdapter: AddressSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_select)

        initView()
        initListener()
        initObserver()
    }

    override fun onResume() {
        super.onResume()

        // Querying here rather than in onCreate reloads the list after the create or edit screen
        // closes.
        mViewModel.addressListQuery()
    }

    override fun getToolbarTitle(): String {
        return "选择地址"
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        mAdapter = AddressSelectAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    private fun initListener() {
        findViewById<TextView>(R.id.add_address_tv).setOnClickListener {
            AddressCreateActivity.start(this)
        }

        // Only the edit button is handled, and clicks on other child views fall through the when.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position] as AddressListResult.AddressListItem
            when(view.id) {
                R.id.edit_address_tv -> AddressCreateActivity.start(this, item.id)
            }
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                // The whole item goes back as a serializable extra, and finishing hands it to the
                // caller.
                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_ADDRESS_EXTRA, it))
                finish()
            }
        }
    }

    private fun initObserver() {
        mViewModel.mUserService.getLiveData().deliveryAddressQuery.observe(this) {
            mAdapter.setNewData(it.data.addressInfoList)
        }
        mViewModel.mUserService.getLiveData().setDefaultDeliveryAddress.observe(this) {
            // The affected id comes from the parameters of the original request, not from the
            // response body.
            val addressId = it.request.params["addressId"] as String?

            for (i in 0 until mAdapter.data.size) {
                (mAdapter.data[i] as AddressListResult.AddressListItem).defaulted = (mAdapter.data[i] as AddressListResult.AddressListItem).id == addressId
            }

            // Both the old and the new default rows change, so the whole list is redrawn.
            mAdapter.notifyDataSetChanged()
        }

        mViewModel.mUserService.getLiveData().deleteDeliveryAddress.observe(this) {
            val addressId = it.request.params["addressId"] as String?

            for (i in 0 until mAdapter.data.size) {
                if ((mAdapter.data[i] as AddressListResult.AddressListItem).id == addressId) {
                    mAdapter.data.removeAt(i)
                    mAdapter.notifyItemRemoved(i)
                    // The list has shrunk, so the precomputed range is no longer valid
                    break
                }
            }
        }
    }
}
