/*
 * Hosts EvaluateDetailFragment for the evaluateId the activity receives, under a toolbar title
 * taken from a string resource.
 */
package com.zaltefen.jalratec.ui.evaluate

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.base.framework.ui.page.BaseActivity
import app.evaluate.EvaluateDetailFragment
import com.zaltefen.jalratec.R

@Route(path = "/app/EvaluateDetailActivity")
class EvaluateDetailActivity : BaseActivity() {

    @JvmField
    @Autowired
    var evaluateId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_detail)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // evaluateId must already be filled from the intent at this point, because the
            // fragment gets the value once, here.
            supportFragmentManager.beginTransaction().add(R.id.container, EvaluateDetailFragment.newInstance(evaluateId), EvaluateDetailFragment::class.java.simpleName).commit()
        }
    }

    override fun getToolbarTitle() = getString(R.string.evaluate_detail_txt)

}
