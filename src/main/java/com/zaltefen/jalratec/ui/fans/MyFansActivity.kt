/*
 * Shows a MyFansFragment in the container of the activity_my_fans layout, with the toolbar titled
 * from my_fans_txt. The companion start helper opens the screen with an explicit intent from any
 * BaseActivity.
 */
package com.zaltefen.jalratec.ui.fans

import android.content.Intent
import android.os.Bundle
import app.core.base.framework.ui.page.BaseActivity
import com.zaltefen.jalratec.R
import app.fans.MyFansFragment

class MyFansActivity : BaseActivity() {

    override fun getToolbarTitle(): String {
        return getString(R.string.my_fans_txt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_fans)

        // The fragment is only added on first creation. After recreation the fragment manager
        // restores the tagged fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, MyFansFragment(), MyFansFragment::class.java.simpleName)
                .commit()
        }
    }

    companion object {
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, MyFansActivity::class.java))
        }
    }

}
