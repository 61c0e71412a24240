/*
 * Fills EvaluateListActivity's shopId and itemId from the launching intent's extras. Each key is
 * read on its own, so one can come from the intent while the other keeps the field's default. With
 * no extras at all, both keep their current values.
 */
package com.zaltefen.jalratec.ui.evaluate

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EvaluateListActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EvaluateListActivity
        substitute.shopId = if (substitute.intent.extras == null) {
            substitute.shopId
        } else {
            substitute.intent.extras!!.getString("shopId", substitute.shopId)
        }
        substitute.itemId = if (substitute.intent.extras == null) {
            substitute.itemId
        } else {
            substitute.intent.extras!!.getString("itemId", substitute.itemId)
        }
    }
}
