/*
 * Shows the registration protocol page. onCreate configures the WebView, registers an observer on
 * the home service's cmsInfoContentQuery live data, and only then fires the CMS query. When the
 * observer gets a result, it completes the task's callback with its token and renders the returned
 * HTML into the WebView. The ApiCallback given to the request acts only on a false response, so
 * page content reaches the screen through the observer. onDestroy blanks the WebView, clears its
 * history, detaches it from its parent and destroys it.
 */
package com.zaltefen.jalratec.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.core.base.framework.ui.page.BaseActivity
import app.framework.ServiceRegistry
import app.framework.service.ActivityRequestTask
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.web.WebViewUtils
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.home.interf.IHomeService
import com.zaltefen.jalratec.service.api.home.interf.request.CmsInfoContentQueryRequestModel
import app.home.model.ContentInfo

class RegisterProtocolActivity : BaseActivity() {

    /**
     * Looked up in the ServiceRegistry by the interface's class name on first access, then
     * createService() is called on it. The observer in onCreate and the request in
     * cmsInfoContentQuery both use this same instance.
     */
    private val mHomeService: IHomeService by lazy {
        val service = ServiceRegistry.getInstance().getService(
            IHomeService::class.java.name
        ) as IHomeService
        service.createService()
    }


    companion object {
        /**
         * Uses an explicit intent with no extras; the page needs none, because the info code it
         * queries is fixed.
         */
        fun launch(activity: BaseActivity) {
            val intent = Intent(activity, RegisterProtocolActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Looks views up by id, so it must run after setContentView. The WebViewUtils defaults are
     * applied first, so the overrides below win.
     */
    private fun initWebView() {
        WebViewUtils.configureSettings(findViewById(R.id.webView))

        // Allow network images and mixed content
        findViewById<WebView>(R.id.webView).settings.blockNetworkImage = false
        // mixedContentMode only exists from API 21, which is why it is set behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.webView).settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // Show the page loading progress in the progress bar
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Below 100 the bar shows the value, e.g. 40 shows a bar at 40. At 100 the bar
                // becomes INVISIBLE rather than GONE, so the layout keeps its space and does not
                // jump.
                if (newProgress < 100) {
                    findViewById<ProgressBar>(R.id.progressView).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressView).progress = newProgress
                } else {
                    findViewById<ProgressBar>(R.id.progressView).visibility = View.INVISIBLE
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
    }

    /**
     * Requests the CMS entry with info code "user_protocol". On a false response the response
     * message goes to showErrorMsg. The finish and validation callbacks take no action here, and
     * the content itself comes back through the live data observer.
     */
    fun cmsInfoContentQuery() {
        // 注册协议内容
        val cmsInfoContentQueryRequestModel = CmsInfoContentQueryRequestModel()
        cmsInfoContentQueryRequestModel.infoCode = "user_protocol"
        val cmsInfoContentTask = mHomeService.queryCmsInfoContent(cmsInfoContentQueryRequestModel)
        cmsInfoContentTask.execute(object : ApiCallback {
            override fun onApiRequestFinish(stateCode: Int) {}
            override fun onApiResponseFalse(model: ApiResponseFalseModel) = showErrorMsg(model.response)
            override fun onValidateError(model: ApiValidateErrorModel) {}
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.zaltefen.jalratec.R.layout.activity_register_protocol)

        // Configure WebView
        initWebView()

        // Load the protocol content into the WebView when it arrives
        mHomeService.liveData.cmsInfoContentQuery.observe(
            this,
            object : Observer<ActivityRequestTask<ContentInfo>> {
                // The task callback is handled with its token before rendering. A null base URL
                // makes the WebView treat the content as coming from about:blank.
                override fun onChanged(result: ActivityRequestTask<ContentInfo>) {
                    result.callback.handle(result.token)
                    findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                        null,
                        result.data.content,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
        )

        // Execute request
        cmsInfoContentQuery()
    }

    /**
     * Loading an empty page and clearing history drops the protocol content before teardown. The
     * view is removed from its parent before destroy(), because WebView.destroy expects a detached
     * view. super.onDestroy runs last so findViewById can still reach the view.
     */
    override fun onDestroy() {
        findViewById<WebView>(R.id.webView)?.loadDataWithBaseURL(
            null,
            "",
            "text/html",
            "utf-8",
            null
        )
        findViewById<WebView>(R.id.webView)?.clearHistory()
        val webView = findViewById<WebView>(R.id.webView)
        (webView?.parent as? ViewGroup)?.removeView(
            webView
        )
        webView?.destroy()
        super.onDestroy()
    }
}
