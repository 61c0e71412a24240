/*
 * Shows the user's delivery addresses in a list and lets them add, edit, delete or pick a default
 * address. Taps on a row's buttons send requests through the view model, and the results come back
 * through LiveData on its user service. The observers then change the adapter's own rows in place
 * rather than reloading the list. The full list is fetched again on every resume. The adapter is
 * created in initView, so initView must run before the listener and observer setup that use it.
 */
package com.zaltefen.jalratec.ui.setting.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltefen.jalratec.R
import app.core.base.framework.ui.page.BaseActivity
import app.ui.address.AddressViewModel
import app.ui.address.AddressManagerAdapter
import ui.dialog.DialogBuilder
import app.jalratec.user.bean.AddressListResult.AddressListItem

class AddressManagerActivity : BaseActivity() {

    companion object {
        /**
         * Opens this screen from the given activity; no extras are passed.
         */
        fun start(activity: BaseActivity) {
            val it = Intent(activity, AddressManagerActivity::class.java)
            activity.startActivity(it)
        }
    }

    private val viewModel: AddressViewModel by viewModels()

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AddressManagerAdapter

    private fun initObserver() {
        bindViewModel(this, viewModel)

        viewModel.mUserService.getLiveData().deliveryAddressQuery.observe(this, Observer {
            adapter.setNewData(it.data.addressInfoList)
        })

        viewModel.mUserService.getLiveData().setDefaultDeliveryAddress.observe(this, Observer {
            it.callback.handle(it.token)
            // The id of the new default address is taken from the request parameters
            val addressId = it.request.params["addressId"] as String?
            val allData = adapter.data

            // Sets defaulted on exactly the rows whose id matches and clears it on every other
            // row; if nothing matches, no row stays default.
            for (index in 0 until allData.size) {
                val addressInfo = adapter.data[index]
                addressInfo.defaulted = addressInfo.id == addressId
            }

            // A full refresh is used because both the old and the new default rows may have
            // changed.
            adapter.notifyDataSetChanged()
        })

        viewModel.mUserService.getLiveData().deleteDeliveryAddress.observe(this, Observer {
            it.callback.handle(it.token)
            val addressId = it.request.params["addressId"] as String?
            val allData = adapter.data

            // The range is fixed from the size before removal, so the loop must stop after one
            // removal or it would read past the shortened list.
            for (index in 0 until allData.size) {
                val addressInfo = adapter.data[index]
                if (addressInfo.id == addressId) {
                    adapter.remove(index)
                    break
                }
            }
        })
    }

    private fun initListener() {
        val tvAddAddress = findViewById<TextView>(R.id.add_address_tv)

        tvAddAddress.setOnClickListener {
            AddressCreateActivity.start(this@AddressManagerActivity)
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            val addressInfo = adapter.data[position] as AddressListItem
            when (view.id) {
                R.id.delete_address_iv -> {
                    DialogBuilder.showOneButtonDialog(
                        this,
                        View.OnClickListener {
                            showProgressDialog("删除中..")
                            viewModel.deleteAddress(addressId = addressInfo.id)
                        },
                        "确定要删除该地址吗？"
                    )
                }

                R.id.modify_address_iv -> {
                    AddressCreateActivity.start(
                        activity = this@AddressManagerActivity,
                        addressId = addressInfo.id
                    )
                }

                R.id.default_address_tv -> {
                    // Tapping the current default does nothing, so no dialog is shown and no
                    // request is sent.
                    if (addressInfo.defaulted) {
                        return@setOnItemChildClickListener
                    }
                    showProgressDialog("设置中..")
                    viewModel.setDefaultAddress(addressId = addressInfo.id)
                }
            }
        }
    }

    private fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = AddressManagerAdapter()

        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_address_manager)

        // The listener and observers both use the adapter that initView creates, so this order
        // must be kept.
        initView()
        initListener()
        initObserver()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the front, so additions or edits made in AddressCreateActivity
        // appear after it closes.
        viewModel.addressListQuery()
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.address_manager_txt)
    }

}
