package com.zaltefen.jalratec.server

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import app.core.base.framework.ui.page.BaseActivity

/**
 * The shop's customer service, opened from the item page with the extras shopId and itemId. The
 * chat itself is a web service that is not part of this program; the page names the shop and item
 * the conversation is about.
 */
class CustomerSystemActivity : BaseActivity() {

    override fun getToolbarTitle(): String = "客服"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "店铺 ${intent.getStringExtra("shopId")} · 商品 ${intent.getStringExtra("itemId")}"
        })
    }
}
