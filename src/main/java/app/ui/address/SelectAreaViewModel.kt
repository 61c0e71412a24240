/*
 * Drives a four-level area picker (province, city, district, town) shown in a tabbed tree dialog.
 * init registers an observer on the home service's areaQuery LiveData, and every response passes
 * through showAreaSelect to fill the next dialog tab. Each pick in the dialog records a pending
 * level and then either queries that item's children or ends the selection. Selection ends once a
 * town is chosen or a query returns no areas; the pending picks are then copied to the public
 * fields and their names are posted to selectResultLiveData. init must run before
 * showAreaSelectView, because the dialog is built from the stored context with `!!`.
 */
package app.ui.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.treeselect.OptionItem
import app.treeselect.TreeSelectDialog as TreeListSelectDialog
import app.core.base.framework.ui.page.BaseActivity
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import app.framework.ServiceRegistry
import com.zaltefen.jalratec.service.api.home.interf.IHomeService
import com.zaltefen.jalratec.service.api.home.interf.request.AreaQueryRequestModel
import app.home.model.AreaList

class SelectAreaViewModel : RequestViewModel(), ApiCallback {
    val mHomeService by lazy {
        (ServiceRegistry.getInstance()
                .getService(IHomeService::class.java.name) as IHomeService).createService()
    }

    var context: BaseActivity? = null

    /**
     * The pending path is built here during picking and is copied to mCity and the other public
     * fields only when selection ends, so dismissing the dialog midway keeps the previous result.
     */
    private var mTempSelectCity: AreaList.AreaItem? = null
    private var mTempSelectDistrict: AreaList.AreaItem? = null
    private var mTempSelectProvince: AreaList.AreaItem? = null
    private var mTempSelectTown: AreaList.AreaItem? = null

    var mCity: AreaList.AreaItem? = null
    var mDistrict: AreaList.AreaItem? = null
    var mProvince: AreaList.AreaItem? = null
    var mTown: AreaList.AreaItem? = null

    /**
     * Holds the list from the first areaQuery response, so a later open without a dialog can
     * rebuild it without a network call.
     */
    private var mProvinceList:List<AreaList.AreaItem>? = null

    private var mAreaDialog: TreeListSelectDialog? = null

    var selectResultLiveData:MutableLiveData<String> = MutableLiveData()

    fun showAreaSelectView() {
        // Reopening the existing dialog keeps its tabs and its pending picks as they were.
        if(mAreaDialog != null){
            mAreaDialog!!.show()
        }else {
            if (mProvinceList == null) {
                queryAreaData("COUNTRY")
            } else {
                showAreaSelect(null, mProvinceList!!)
            }
        }
    }

    override fun onValidateError(error: ApiValidateErrorModel?) {

    }

    override fun onApiRequestFinish(managerId: Int) {
        this.onFinishRequest(managerId)
    }

    override fun onApiResponseFalse(data: ApiResponseFalseModel) {
        try {
            this.onFailed(data.request, data.response, data.netFailed)
            data.callback.handle(data.request.token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCleared() {
        super.onCleared()
        context = null
        // Drops the activity and the dialog so the cleared ViewModel keeps no reference to them.
        mAreaDialog = null
    }

    fun init(context: BaseActivity) {
        this.context = context

        mHomeService.liveData.areaQuery.observe(
                context,
                Observer {
                    // Only the first response is cached, and the later child-level responses never
                    // overwrite it.
                    if (mProvinceList == null) {
                        mProvinceList = it.data.areaSimpleList
                    }

                    // The areaId parameter of the originating request names the parent item of the
                    // returned list, and it is null for the top-level query.
                    val areaId = it.request.getParam("areaId")

                    showAreaSelect(areaId, it.data.areaSimpleList)

                    it.callback.handle(it.token)
                })

        context.bindViewModel(context, this)
    }

    private fun queryAreaData(areaType: String, areaId: String? = null) {
        val requestModel = AreaQueryRequestModel()
        requestModel.areaType = areaType
        requestModel.areaId = areaId
        // Results do not come back through this call: they arrive through the areaQuery observer
        // registered in init, while this object receives only failure and finish callbacks.
        mHomeService.queryArea(requestModel).execute(this)

        context?.showProgressDialog("加载中..")
    }

    private fun showAreaSelect(areaId: String?, areaList: List<AreaList.AreaItem>) {
        if (mAreaDialog == null) {
            mAreaDialog = TreeListSelectDialog(context!!)
            mAreaDialog!!.setTabCount(4)
            mAreaDialog!!.setWindowWidth(-1)
            mAreaDialog!!.setTouchOutsideCancelable(true)
        }

        // The listener is replaced on every response, but each instance behaves the same way
        // because it reads only the shared pending fields.
        mAreaDialog!!.setListener(object : TreeListSelectDialog.Listener {
            override fun onSelect(any: Any?) {
                val areaModel = any as AreaList.AreaItem

                //选择了城市
                if (areaModel.areaType.name == "CITY") {
                    // The DISTRICT and TOWN slots below it are cleared.
                    mTempSelectCity = areaModel
                    mTempSelectDistrict = null
                    mTempSelectTown = null
                }

                //选择了省
                if (areaModel.areaType.name == "PROVINCE") {
                    // A PROVINCE pick starts a new path; deeper picks are cleared so stale levels
                    // cannot complete the result.
                    mTempSelectProvince = areaModel
                    mTempSelectCity = null
                    mTempSelectDistrict = null
                    mTempSelectTown = null
                }

                //选择了县城
                if (areaModel.areaType.name == "DISTRICT") {
                    mTempSelectDistrict = areaModel
                    mTempSelectTown = null
                }

                //选择了乡镇
                if (areaModel.areaType.name == "TOWN") {
                    mTempSelectTown = areaModel
                }

                //已选到最后一级时确认结果，否则查询下一级
                if (mTempSelectTown != null) {
                    mCity = mTempSelectCity
                    mDistrict = mTempSelectDistrict
                    mProvince = mTempSelectProvince
                    mTown = mTempSelectTown

                    // Top-down: province, city, district, town.
                    selectResultLiveData.value = listOfNotNull(mProvince?.name,
                            mCity?.name,
                            mDistrict?.name,
                            mTown?.name).joinToString(" ")

                    mAreaDialog?.dismiss()
                } else {
                    queryAreaData(areaModel.areaType.name, areaModel.id.toString())
                }
            }
        })

        // An empty child list ends the selection early. If a district has no towns, mTown is
        // committed as null and the result reads "Province City District".
        if (areaList == null || areaList.isEmpty()) {
            mCity = mTempSelectCity
            mDistrict = mTempSelectDistrict
            mProvince = mTempSelectProvince
            mTown = mTempSelectTown

            selectResultLiveData.value = listOfNotNull(mProvince?.name, mCity?.name, mDistrict?.name, mTown?.name).joinToString(" ")
            mAreaDialog!!.dismiss()
            return
        }

        val data = ArrayList<OptionItem>()

        // Only the name reaches the OptionItem. onSelect casts its argument to AreaItem, so the
        // matching areaList goes to the dialog alongside it.
        areaList.forEachIndexed { index, result ->
            val optionItem = OptionItem()
            optionItem.text = result.name

            data.add(optionItem)
        }

        // A dialog that is already showing gets the list as a new tab, and otherwise the first
        // list resets the dialog's data before it is shown.
        if (mAreaDialog != null && mAreaDialog!!.isShowing) {
            mAreaDialog!!.fillNextTab(data, areaList)
        } else {
            mAreaDialog!!.setData(data, areaList)
            mAreaDialog!!.show()
        }
    }
}
