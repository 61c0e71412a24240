/*
 * Shows a SelectFansFragment in the container of the same activity_my_fans layout used by the fans
 * screen, titled from select_fans_txt. The companion start helper opens it with an explicit intent
 * from any Activity.
 */
package com.zaltefen.jalratec.ui.fans

import android.content.Intent
import android.os.Bundle
import app.core.base.framework.ui.page.BaseActivity
import com.zaltefen.jalratec.R
import app.fans.SelectFansFragment

class SelectFansActivity : BaseActivity() {

    override fun getToolbarTitle(): String {
        return getString(R.string.select_fans_txt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_fans)

        // The fragment is only added on first creation. After recreation the tagged fragment is
        // restored, so skipping this avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SelectFansFragment(), SelectFansFragment::class.java.simpleName)
                .commit()
        }
    }

    companion object {
        fun start(activity: android.app.Activity) {
            activity.startActivity(Intent(activity, SelectFansActivity::class.java))
        }
    }

}
