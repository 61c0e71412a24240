package com.zaltefen.jalratec.ui.aftersale

import app.core.base.framework.ui.page.BaseActivity
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel

/**
 * Base of the after-sale screens: each is the callback of the order-service requests it executes,
 * so a finished batch hides the loading dialog and an error answer shows its message.
 */
open class BaseAfterSaleActivity : BaseActivity(), ApiCallback {

    override fun onApiRequestFinish(stateCode: Int) {
        hideProgressDialog()
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        hideProgressDialog()
        showErrorMsg(model.response)
    }

    override fun onValidateError(model: ApiValidateErrorModel?) {
    }
}
