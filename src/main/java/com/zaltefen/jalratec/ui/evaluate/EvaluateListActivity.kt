/*
 * Shows the evaluation list for one item in EvaluateListFragment, with a bottom bar set up for the
 * shop and item IDs. Both IDs come from the intent when present and otherwise keep their defaults.
 */
package com.zaltefen.jalratec.ui.evaluate

import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.base.framework.ui.page.BaseActivity
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.widget.ItemDetailBottomLayout
import app.evaluate.EvaluateListFragment
import app.evaluate.EvaluateViewModel

@Route(path = "/app/EvaluateListActivity")
class EvaluateListActivity : BaseActivity() {

    /**
     * This default stays when the intent carries no shopId, because the injector passes the
     * current value as the fallback.
     */
    @JvmField
    @Autowired
    var shopId = "4007264921397717790131103878"

    @JvmField
    @Autowired
    var itemId = "4007264921397717790131103878"

    private val mViewModel: EvaluateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_list)
        if (savedInstanceState == null) {
            // The commit does not throw if the activity state has already been saved, unlike the
            // plain commit used in the detail screen.
            supportFragmentManager.beginTransaction().add(R.id.container, EvaluateListFragment.newInstance(itemId), EvaluateListFragment::class.java.simpleName).commitAllowingStateLoss()
        }
        // Unlike the fragment, the bottom layout is set up on every onCreate, including after
        // recreation.
        findViewById<ItemDetailBottomLayout>(R.id.itemDetailBottomLayout).init(this, shopId, itemId)
    }

    override fun getToolbarTitle() = getString(R.string.goods_evaluate_txt)

}
