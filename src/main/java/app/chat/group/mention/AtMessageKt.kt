/*
 * Decides whether a message mentions the current user: true only for a custom message carrying an
 * AtMessage whose id list holds the current uid or the literal "all"; an empty list gives false.
 */
package app.chat.group.mention

import app.cache.AppUserInfo
import app.chat.model.AtMessage
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage

fun MimMessage.isAtMe(): Boolean {
    if (this is MimCustomMessage) {
        val obj = customObj
        if (obj is AtMessage) {
            for (userId in obj.userIds) {
                if (AppUserInfo.getInstance().uid == userId || "all" == userId) {
                    return true
                }
            }
        }
    }
    return false
}
