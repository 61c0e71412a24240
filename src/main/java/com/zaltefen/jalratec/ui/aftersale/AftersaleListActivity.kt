/*
 * Registered with ARouter at "/app/AftersaleListActivity". The activity sets its toolbar title and
 * inflates activity_aftersale_list, and adds no further behavior of its own.
 */
package com.zaltefen.jalratec.ui.aftersale

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.base.framework.ui.page.BaseActivity
import com.zaltefen.jalratec.R

@Route(path = "/app/AftersaleListActivity")
class AftersaleListActivity : BaseActivity() {

    override fun getToolbarTitle(): String {
        return "退款/售后"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aftersale_list)
    }
}
