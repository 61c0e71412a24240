/*
 * Removes from the incoming notification list, in place, every item that shouldNotify rejects.
 * onNotify collects the rejected items first and removes them after the loop, so the list is not
 * changed while it is being iterated. The cast means the caller must pass an ArrayList, or a
 * ClassCastException is thrown.
 */
package app.chat.impl

import android.text.TextUtils
import app.cache.DontDisplayCache
import app.cache.MessageParser
import com.misavan.android.lib.mim.utils.NonDisturbCacheUtil
import app.chat.group.mention.isAtMe
import app.notify2.NotifyItem
import app.notify2.NotifyListener
import app.prefs.SharedPrefUtil

class UnreadMessageFilter : NotifyListener {
    override fun onNotify(notifyList: List<NotifyItem>) {
        val list = mutableListOf<NotifyItem>()
        for (item in notifyList) {
            if (!shouldNotify(item)) {
                list.add(item)
            }
        }
        (notifyList as ArrayList<NotifyItem>).removeAll(list)
    }

    /**
     * The order of checks matters. Empty content, own messages and read messages are always
     * dropped. An @-mention is accepted before the per-session display flag, the global receive
     * setting and do-not-disturb are checked, so mentions get past all three.
     */
    private fun shouldNotify(item: NotifyItem): Boolean {
        if (TextUtils.isEmpty(item.content)) return false

        val json = item.tag
        val message = MessageParser.parse(json)
        if (message.isSelf) {
            return false
        }
        if (message.isRead) {
            return false
        }
        if (message.isAtMe()) {
            return true
        }

        // DontDisplayCache 标记为 false 的会话不弹出通知
        if (!DontDisplayCache.getInstance().getFlag(message.peer)) return false

        //如果设置了不接收消息通知，则不弹出Notification
        if (!SharedPrefUtil.getInstance().getBoolean("isReceiveMessage", true)) {
            return false
        }

        // isEnabled 判断这个会话的免打扰标志
        if (NonDisturbCacheUtil.getInstance().isNonDisturb(message.peer)) {
            return false
        }
        return true
    }
}
