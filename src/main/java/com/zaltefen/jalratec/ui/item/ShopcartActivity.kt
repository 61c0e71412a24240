/*
 * Shows the shopping cart by placing a PurchasecarFragment, on which hideTitleLayout is called,
 * into the activity's container and setting the toolbar title. Callers build the launch intent
 * with createIntent.
 */
package com.zaltefen.jalratec.ui.item

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.core.base.framework.ui.page.BaseActivity
import app.framework.AppManager
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.ui.main.PurchasecarFragment
import com.zaltefen.jalratec.util.WindowInsetsHelper

class ShopcartActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopcart)

        WindowInsetsHelper.setup(findViewById(android.R.id.content))

        // Any fragments the manager already holds, such as ones restored after recreation, are
        // removed in the same transaction, so only the newly added cart fragment stays.
        supportFragmentManager.beginTransaction().apply {
            val fragments = supportFragmentManager.fragments
            for (f in fragments) {
                remove(f)
            }
            PurchasecarFragment().apply {
                hideTitleLayout()
                // The container id comes from the layout inflated by setContentView, so that call
                // must run first.
                add(findViewById<FrameLayout>(R.id.fl_container).id, this, "SHOPCART")
            }
            commit()
        }
    }

    override fun getToolbarTitle(): String {
        return "购物车"
    }

    companion object {
        /**
         * The component is set from the application context held by AppManager, so callers need no
         * Activity, and no extras are attached.
         */
        fun createIntent(): Intent {
            return Intent().apply {
                setClass(AppManager.getInstance().application, ShopcartActivity::class.java)

            }
        }
    }
}
