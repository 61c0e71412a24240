/*
 * Lets the user create a new delivery address, or edit an existing one when an "addressId" extra
 * is present. onCreate wires the listeners and observers first. In edit mode it then queries the
 * stored address, and the result fills the form and is kept in detailAddressBean. The confirm
 * button builds a request from the form fields plus region ids, taken from the stored address when
 * editing or from the area view model when creating. A toast and finish() follow once the matching
 * LiveData reports completion.
 */
package com.zaltefen.jalratec.ui.setting.address

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.core.base.framework.ui.page.BaseActivity
import app.ui.address.AddressViewModel
import app.ui.address.SelectAreaViewModel
import ui.dialog.DialogBuilder
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressCreateRequestModel
import app.jalratec.user.bean.AddressResult
import com.zaltefen.jalratec.util.AppUtils
import com.zaltefen.jalratec.widget.MyToggleButton

class AddressCreateActivity : BaseActivity() {

    companion object {
        fun start(activity: BaseActivity, addressId: String? = null) {
            val intent = Intent(activity, AddressCreateActivity::class.java)
            // A null addressId is still put as an extra, so getStringExtra later returns null and
            // the screen runs in create mode.
            intent.putExtra("addressId", addressId)
            activity.startActivity(intent)
        }
    }

    private val mViewModel by viewModels<AddressViewModel>()
    private val addressId by lazy { intent.getStringExtra("addressId") }
    private val mSelectAreaViewModel by viewModels<SelectAreaViewModel>()
    /**
     * Set only by the addressDetail observer, so it stays null in create mode; in edit mode the
     * area observer overwrites its region ids.
     */
    private var detailAddressBean: AddressResult.AddressInfo? = null


    private fun initView() {

    }

    private fun initListener() {
        findViewById<TextView>(R.id.confirm_btn).setOnClickListener {
            val data = Address_deliveryAddressCreateRequestModel.DeliveryAddressInfo()
            data.name = findViewById<EditText>(R.id.receiver_et).text.toString()
            data.cell = findViewById<EditText>(R.id.phone_et).text.toString()
            data.address = findViewById<EditText>(R.id.detail_address_et).text.toString()
            data.defaulted = findViewById<MyToggleButton>(R.id.set_default_bt).isOpened
            // In edit mode the region ids come from detailAddressBean, which holds a new area
            // selection if one was made. If the detail query has not answered yet, every id and
            // the addressId are null.
            if (addressId != null) {
                data.addressId = detailAddressBean?.id
                data.provinceId = detailAddressBean?.provinceId
                data.cityId = detailAddressBean?.cityId
                data.districtId = detailAddressBean?.districtId
                data.townId = detailAddressBean?.townId
                mViewModel.modifyDeliveryAddress(data)
                showProgressDialog(null)
            } else {
                // In create mode the ids are read from the area view model at click time, and any
                // level not chosen is sent as null.
                data.provinceId = mSelectAreaViewModel.mProvince?.id
                data.cityId = mSelectAreaViewModel.mCity?.id
                data.districtId = mSelectAreaViewModel.mDistrict?.id
                data.townId = mSelectAreaViewModel.mTown?.id
                mViewModel.addressCreate(data)
                showProgressDialog(null)
            }
        }

        findViewById<EditText>(R.id.select_area_et).setOnClickListener {
            mSelectAreaViewModel.showAreaSelectView()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initObserver() {
        bindViewModel(this, mViewModel)
        mViewModel.mUserService.getLiveData().addressDetail.observe(this, Observer {
            detailAddressBean = it.data.address
            findViewById<EditText>(R.id.receiver_et).setText(it.data.address?.name)
            findViewById<EditText>(R.id.phone_et).setText(it.data.address?.cell)
            findViewById<EditText>(R.id.detail_address_et).setText(it.data.address?.address)
            // Null names are dropped before joining, so province "A", city "B", no district and
            // town "C" give "A B C" with no doubled spaces.
            val areaStr = listOfNotNull(
                it.data.address?.provinceName,
                it.data.address?.cityName,
                it.data.address?.districtName,
                it.data.address?.townName
            ).joinToString(" ")
            findViewById<EditText>(R.id.select_area_et).setText(areaStr)
            // Passing four nulls removes any compound drawables from the area field once it shows
            // a value.
            findViewById<EditText>(R.id.select_area_et).setCompoundDrawables(null, null, null, null)
            findViewById<MyToggleButton>(R.id.set_default_bt).isOpened = it.data.address.defaulted
        })
        mViewModel.mUserService.getLiveData().deliveryAddressCreate.observe(this, Observer {
            // The response's callback gets its token before the toast and finish().
            it.callback.handle(it.token)
            showToast("创建地址完成~")
            finish()
        })
        mViewModel.mUserService.getLiveData().modifyDeliveryAddress.observe(this, Observer {
            it.callback.handle(it.token)
            showToast("修改地址完成~")
            finish()
        })

        // The area view model is initialised with this activity before its result LiveData is
        // observed.
        mSelectAreaViewModel.init(this)
        mSelectAreaViewModel.selectResultLiveData.observe(this, Observer {
            findViewById<EditText>(R.id.select_area_et).setText(it)
            findViewById<EditText>(R.id.select_area_et).setCompoundDrawables(null, null, null, null)
            // These safe calls do nothing in create mode, because detailAddressBean is still null
            // there.
            detailAddressBean?.provinceId = mSelectAreaViewModel.mProvince?.id
            detailAddressBean?.cityId = mSelectAreaViewModel.mCity?.id
            detailAddressBean?.districtId = mSelectAreaViewModel.mDistrict?.id
            detailAddressBean?.townId = mSelectAreaViewModel.mTown?.id
        })
    }

    /**
     * Leaves at once only when all four fields are empty; otherwise it asks whether to save.
     */
    override fun onBackPressed() {
        // 退出界面
        if (findViewById<EditText>(R.id.receiver_et).text.isNullOrEmpty() &&
            findViewById<EditText>(R.id.phone_et).text.isNullOrEmpty() &&
            findViewById<EditText>(R.id.detail_address_et).text.isNullOrEmpty() &&
            findViewById<EditText>(R.id.select_area_et).text.isNullOrEmpty()
        ) {
            super.onBackPressed()
        } else {
            val options = DialogBuilder.DialogOptions()
                .setTitle("是否保存地址")
                .setCancelable(false)
                .setPositiveListener(View.OnClickListener {
                    // The enabled state comes from the bindEmptyCheck callback set in onCreate.
                    // Saving reuses the confirm button's own click path.
                    if (findViewById<TextView>(R.id.confirm_btn).isEnabled) {
                        findViewById<TextView>(R.id.confirm_btn).performClick()
                    } else {
                        showToast("请将信息填写完整")
                    }
                })
                .setNegativeListener(View.OnClickListener {
                    // This super call targets the activity, so the user leaves without saving.
                    super.onBackPressed()
                })
                .setHeight(17)
            DialogBuilder(this)
                .setCanceledOnTouchOutside(false)
                .setOptions(options)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_create)
        initView()
        initListener()
        initObserver()
        // The detail query runs only in edit mode, after initObserver, so the addressDetail
        // observer is already registered when the result arrives.
        addressId?.let { mViewModel.addressDetailQuery(it) }

        // bindEmptyCheck is given the four fields and reports a boolean that becomes the confirm
        // button's enabled state.
        AppUtils.bindEmptyCheck(
            AppUtils.BoolCallback {
                findViewById<TextView>(R.id.confirm_btn).isEnabled = it
            },
            findViewById<EditText>(R.id.receiver_et),
            findViewById<EditText>(R.id.phone_et),
            findViewById<EditText>(R.id.detail_address_et),
            findViewById<EditText>(R.id.select_area_et)
        )

        // 编辑已有地址时，手机号输入框获得焦点即清空原手机号
        findViewById<EditText>(R.id.phone_et).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && addressId != null && !detailAddressBean?.cell.isNullOrEmpty()) {
                // Clearing cell in the bean makes the check fail next time, so the field is wiped
                // only on the first focus. The value sent is whatever is then typed.
                detailAddressBean?.cell = null
                findViewById<EditText>(R.id.phone_et).setText("")
            }
        }
    }

    override fun getToolbarTitle(): String {
        // The title follows the same mode switch: a null addressId means create.
        return if (addressId == null) {
            getString(R.string.add_address_txt)
        } else {
            getString(R.string.modify_address_txt)
        }
    }

}
