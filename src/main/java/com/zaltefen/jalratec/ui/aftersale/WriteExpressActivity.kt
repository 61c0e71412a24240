/*
 * Lets the buyer enter the return shipment's logistics details: a logistics company chosen from a
 * server-fetched list, a tracking number, a phone number, a memo and up to three voucher photos
 * that are uploaded as they are picked. onCreate reads the returnsNo and isEdit extras, registers
 * LiveData observers, builds the views and then requests the company list, whose arrival wires up
 * the company picker. Submitting sends either a logistics-modify or a buyer-delivery request, and
 * either result LiveData closes the screen with RESULT_OK and a requestRefresh flag.
 */
package com.zaltefen.jalratec.ui.aftersale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.LogisticsCompanyQueryRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsBuyerDeliveryRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsLogisticsModifyRequestModel
import app.order.api.model.LogisticsCompanyList as LogisticsCompanyQueryResponseBean
import com.zaltefen.jalratec.widget.selectimg.SelectImgBean
import com.zaltefen.jalratec.widget.selectimg.SelectorPhotoView

import app.framework.ServiceRegistry
import app.address.SelectPhotoUtils
import app.ui.dialog2.SelectDialog

import kotlinx.android.synthetic.main.activity_write_express.*

import java.util.ArrayList

@Route(path = "/app/WriteExpressActivity")
class WriteExpressActivity : BaseAfterSaleActivity() {
    /**
     * Copied from the intent and passed unchanged into both request models; it stays null if the
     * extra is absent.
     */
    private var returnsNo: String? = null
    /**
     * Chooses between orderReturnsLogisticsModify (true) and orderReturnsBuyerDelivery (false) in
     * requestSubmit.
     */
    private var isEdit = false
    /**
     * Resolved on first use, which happens in initViewModel; the same instance supplies the
     * observed liveData and executes every request, so responses reach the observers registered
     * here.
     */
    private val orderService by lazy { (ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService).newOrder() }

    /**
     * Both result streams end the screen the same way, so the caller only learns that it should
     * refresh and not which request ran.
     */
    private fun initViewModel() {
        orderService.apply {
            liveData.logisticsCompanyList.observe(this@WriteExpressActivity, Observer {
                it.callback.handle(it.token)
                // Each new list rebinds the picker's click listener, so the dialog always reads
                // the most recently received companies.
                setView(it.data)
            })
            liveData.receiptInfo.observe(this@WriteExpressActivity, Observer {
                val resultIntent = Intent()
                resultIntent.putExtra("requestRefresh", true)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            })
            liveData.returnsStatus.observe(this@WriteExpressActivity, Observer {
                val resultIntent = Intent()
                resultIntent.putExtra("requestRefresh", true)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            })
        }
    }

    private fun requestAddressCompany() {
        orderService.logisticsCompanyQuery(LogisticsCompanyQueryRequestModel()).execute(this)
    }

    /**
     * A value of -1 means no company has been chosen. The button check looks only at the index,
     * while the id is what gets sent.
     */
    private var selectedExpressIndex = -1
    private var selectedExpressId: Long = -1

    /**
     * Joins each photo's extra with commas at submit time; for example, extras 11 and 12 give
     * "11,12".
     */
    private fun getSubListIds(): String {
        val sbIds = StringBuffer()
        picList.forEach {
            sbIds.append(it.extra)
            sbIds.append(",")
        }
        // The guard keeps deleteCharAt from running with index -1 when there are no photos.
        if (sbIds.isNotEmpty()) sbIds.deleteCharAt(sbIds.length - 1)
        return sbIds.toString()
    }

    /**
     * Both branches fill the same six fields from the current inputs; only the model type and
     * service call differ.
     */
    private fun requestSubmit() {
        val listIds = getSubListIds()
        if (isEdit) {
            orderService.orderReturnsLogisticsModify(OrderReturnsLogisticsModifyRequestModel().apply {
                logisticsCompanyId = selectedExpressId
                logisticsNo = et_express_num.text.toString()
                this.returnsNo = this@WriteExpressActivity.returnsNo
                buyerCell = et_cell.text.toString()
                logisticsMemo = et_explanation.text.toString()
                logisticsVoucherImgIds = listIds
            }).execute(this)
        } else {
            orderService.orderReturnsBuyerDelivery(OrderReturnsBuyerDeliveryRequestModel().apply {
                logisticsCompanyId = selectedExpressId
                logisticsNo = et_express_num.text.toString()
                this.returnsNo = this@WriteExpressActivity.returnsNo
                buyerCell = et_cell.text.toString()
                logisticsMemo = et_explanation.text.toString()
                logisticsVoucherImgIds = listIds
            }).execute(this)
        }
    }

    /**
     * The same list is handed to selectPhotoView in initView, and getSubListIds reads it when
     * submitting.
     */
    private val picList: ArrayList<SelectImgBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_express)
        returnsNo = intent.getStringExtra("returnsNo")
        isEdit = intent.getBooleanExtra("isEdit", false)
        initViewModel()
        initView()
        requestAddressCompany()
    }

    override fun getToolbarTitle(): String {
        return "填写物流"
    }

    private fun setView(companyList: LogisticsCompanyQueryResponseBean) {
        tv_select_express.setOnClickListener {
            val selectDialog = SelectDialog(this)
            selectDialog.setWidth(-1)
            selectDialog.setHeight(-2)
            selectDialog.setOutsideCancelable(true)
            selectDialog.setTitle("选择物流公司")
            val list = ArrayList<String>()
            // Names keep the server's order, so the dialog's `which` indexes the matching entry in
            // logisticsCompanyClients.
            companyList.logisticsCompanyClients.forEach {
                list.add(it.logisticsCompanyName)
            }
            selectDialog.setItems(list)
            // Reopening the dialog highlights the previous choice; on the first open the index is
            // -1.
            selectDialog.setSelectedIndex(selectedExpressIndex)
            selectDialog.setListener(object : SelectDialog.SelectListener {
                override fun onSelected(which: Int, subWhich: Int) {
                    selectedExpressIndex = which
                    selectedExpressId = companyList.logisticsCompanyClients[which].logisticsCompanyId
                    tv_select_express.text = companyList.logisticsCompanyClients[which].logisticsCompanyName
                    updateSubmitButton()
                }
            })
            selectDialog.show()
        }
    }

    /**
     * Runs after a company is picked and after every edit of the tracking number; phone, memo and
     * photos do not affect whether submit is enabled.
     */
    private fun updateSubmitButton() {
        //选中物流公司，填写快递单号
        tv_submit.isEnabled = selectedExpressIndex != -1 && !TextUtils.isEmpty(et_express_num.text)
    }

    private fun initView() {
        // Allows at most three photos in total and one per album selection.
        selectPhotoView.setMaxPhotoNum(3)
        selectPhotoView.setMaxAlbumSelectCount(1)
        selectPhotoView.setImgBeanList(picList)
        selectPhotoView.setSelectorListener(object : SelectorPhotoView.PhotoSelectorListener {
            override fun onPhotosSelected(addListBean: MutableList<SelectImgBean>, addListPath: List<String>) {
                // The dialog is hidden on every upload result, so the first callback of a batch
                // dismisses it.
                showProgressDialog("图片上传中")
                SelectPhotoUtils.compress(addListBean, this@WriteExpressActivity, "ORDER_RETURN", object : SelectPhotoUtils.Companion.UploadListener {
                    override fun onUploadResult(isSuccess: Boolean, picIndex: Int) {
                        hideProgressDialog()
                        // A failed upload removes that photo (picIndex counts in this batch) from
                        // the view; runCatching keeps an out-of-range picIndex from crashing the screen.
                        runCatching {
                            if (!isSuccess) {
                                selectPhotoView.imageBean.remove(addListBean[picIndex])
                                selectPhotoView.refresh()
                                showToast("图片上传失败")
                            }
                        }
                    }
                })
            }

            override fun remove(index: Int) {

            }

            override fun onPhotoPicked(addPickPath: String?) {

            }
        })
        // Only afterTextChanged does work, so the button state follows every change to the
        // tracking number.
        et_express_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        // Submitting does no validation of its own and relies on updateSubmitButton having
        // disabled the button when inputs are missing.
        tv_submit.setOnClickListener { requestSubmit() }
    }
}
