/*
 * Shown after an evaluation is published, this screen offers two ways out. One opens the main
 * screen on its "main" tab. The other opens the evaluation detail page for the evaluation id this
 * screen was routed with.
 */
package com.zaltefen.jalratec.ui.evaluate

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltefen.jalratec.R

import app.core.base.framework.ui.page.BaseActivity

import kotlinx.android.synthetic.main.activity_evaluate_result.*

@Route(path = "/app/EvaluateResultActivity")
class EvaluateResultActivity : BaseActivity() {
    // Evaluation id filled by ARouter injection from the "evaluateId" extra. It stays empty if
    // nothing is injected, and it is passed on unchanged to the detail page.
    @Autowired
    @JvmField
    var evaluateId: String = ""

    override fun isLightColor(): Boolean {
        return false
    }

    override fun isNeedTopPadding(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_result)
        initView()
    }

    private fun initView() {
        back_iv.setOnClickListener { finish() }
        left_option_tv.setOnClickListener {
            //去购物
            ARouter.getInstance()
                .build("/app/MainActivity")
                .withString("tabIndex", "main")
                .navigation(this)
        }
        right_option_tv.setOnClickListener {
            //我的评价
            ARouter.getInstance().build("/app/EvaluateDetailActivity")
                .withString("evaluateId", evaluateId)
                .navigation(this)
        }
    }
}
