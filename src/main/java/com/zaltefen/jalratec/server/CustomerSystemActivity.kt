package com.zaltefen.jalratec.server

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import app.core.base.framework.ui.page.BaseActivity
import app.framework.LoginManager
import app.framework.ServiceRegistry
import app.framework.service.ActivityRequestTask
import app.home.model.SignInfo
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.web.WebViewUtils
import com.zaltefen.jalratec.service.api.home.interf.IHomeService
import com.zaltefen.jalratec.service.api.home.interf.request.KfAppLoginKeyQueryRequestModel

/**
 * The shop's customer service, opened from the item page with the extras shopId and itemId. The
 * chat is a web system outside this program: the server signs the logged-in user in to it for the
 * shop and item (kfAppLoginKeyQuery), and its signUrl opens in this page's web view.
 */
class CustomerSystemActivity : BaseActivity() {

    private val mHomeService: IHomeService by lazy {
        (ServiceRegistry.getInstance().getService(IHomeService::class.java.name) as IHomeService).createService()
    }

    lateinit var webView: WebView

    override fun getToolbarTitle(): String = "客服"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        WebViewUtils.configureSettings(webView)
        webView.webViewClient = WebViewClient()
        setContentView(webView)

        mHomeService.liveData.kfAppLoginKeyQuery.observe(this, Observer<ActivityRequestTask<SignInfo>> { result ->
            result.callback.handle(result.token)
            webView.loadUrl(result.data.signUrl)
        })

        val request = KfAppLoginKeyQueryRequestModel()
        request.shopId = intent.getStringExtra("shopId")
        request.itemId = intent.getStringExtra("itemId")
        request.authUserId = LoginManager.getInstance().userId
        request.loginKey = LoginManager.getInstance().token
        mHomeService.queryKfAppLoginKey(request).execute(object : ApiCallback {
            override fun onApiRequestFinish(stateCode: Int) {}
            override fun onApiResponseFalse(model: ApiResponseFalseModel) = showErrorMsg(model.response)
            override fun onValidateError(model: ApiValidateErrorModel) {}
        })
    }
}
