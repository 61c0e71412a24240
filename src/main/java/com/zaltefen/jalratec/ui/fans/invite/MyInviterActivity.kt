/*
 * Shows who invited the current user by observing the user service's proxy-query live data and
 * then starting that query. The observer is registered and the view model bound before
 * `userProxyQuery` is called. Each response goes through one observer, which first hands its token
 * to the request callback. It then switches between an empty placeholder and the inviter block,
 * depending on whether a creation time came back, and fills in the portrait, name and invite time.
 */
package com.zaltefen.jalratec.ui.fans.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.core.base.framework.ui.page.BaseActivity
import app.framework.service.ActivityRequestTask
import app.task.image.loader.ImageLoader2
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.user.interf.IUserService
import app.jalratec.user.bean.ProxyInfo
import app.fans.FansViewModel
import kotlinx.android.synthetic.main.activity_my_inviter.*

class MyInviterActivity : BaseActivity() {

    // Lazily created view model; its `mUserService` supplies the live data that carries the
    // proxy-query result.
    private val mViewModel by viewModels<FansViewModel>()

    companion object {
        // Starts the screen with no extras, because the page fetches its own data in `onCreate`.
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, MyInviterActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_inviter)
        // Keeps the placeholder hidden until the first response decides which block to show.
        findViewById<View>(R.id.recordEmptyView).visibility = View.GONE



        findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.ic_content_empty)
        val userService: IUserService = mViewModel.mUserService
        userService.getLiveData().userProxyQuery.observe(this, object : Observer<ActivityRequestTask<ProxyInfo>> {
            override fun onChanged(response: ActivityRequestTask<ProxyInfo>) {
                // Passes the response token to the request's callback before any view is updated.
                response.callback.handle(response.token)

                // A missing creation time is taken to mean there is no inviter, so the placeholder
                // replaces the info block.
                if (response.data.gmtCreate == null) {
                    findViewById<View>(R.id.recordEmptyView).visibility = View.VISIBLE
                    user_info_ll.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.recordEmptyView).visibility = View.GONE
                    user_info_ll.visibility = View.VISIBLE
                }
                ImageLoader2.getInstance().load(response.data.proxyLogoUrl).into(portrait_iv)
                user_name_tv.text = response.data.proxyName
                time_tv.text = "邀请时间：" + response.data.gmtCreate
            }
        })
        bindViewModel(this, mViewModel)
        // Fires the query; the result arrives only through the observer registered above.
        mViewModel.userProxyQuery()
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.my_inviter_txt)
    }
}
