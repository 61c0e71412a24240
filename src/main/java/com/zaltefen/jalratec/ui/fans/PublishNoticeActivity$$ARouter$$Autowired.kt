/*
 * Fills a PublishNoticeActivity's isAllSelect and userIds from its intent extras and returns early
 * when there are no extras. isAllSelect keeps its current value when its key is absent. userIds is
 * replaced only when the string is present and a serialization service was found.
 */
package com.zaltefen.jalratec.ui.fans

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken

class `PublishNoticeActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PublishNoticeActivity
        val extras = substitute.intent.extras ?: return
        substitute.isAllSelect = extras.getBoolean("isAllSelect", substitute.isAllSelect)
        // userIds came through withObject, as JSON written by the serialization service
        val userIds = extras.getString("userIds")
        if (userIds != null && serializationService != null) {
            substitute.userIds = serializationService!!.parseObject(userIds, object : TypeToken<List<String>>() {}.type)
        }
    }
}
