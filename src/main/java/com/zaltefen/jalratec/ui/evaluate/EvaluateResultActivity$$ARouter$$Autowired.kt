/*
 * Copies the "evaluateId" string extra from the target activity's intent into its evaluateId
 * field. If there are no extras, or the key is missing or null, the field keeps its current value.
 */
package com.zaltefen.jalratec.ui.evaluate

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EvaluateResultActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EvaluateResultActivity
        substitute.evaluateId = if (substitute.intent.extras == null) {
            substitute.evaluateId
        } else {
            substitute.intent.extras!!.getString("evaluateId", substitute.evaluateId)
        }
    }
}
