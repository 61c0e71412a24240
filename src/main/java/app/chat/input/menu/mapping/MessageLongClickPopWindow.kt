/*
 * Shows a floating menu above a long-pressed chat message, with copy, create-mission, forward and
 * recall buttons. Each button is shown or hidden according to the message type, the sender and the
 * session type. show() stores the message, sets the button visibility and places the window.
 * Tapping a button passes a fixed code and the stored message to the listener, then dismisses the
 * window: 0 is copy, 1 is create mission, 2 is forward and 3 is recall.
 */
package app.chat.input.menu.mapping

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView
import app.chat.ResourceIds
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.message.iml.MimAudioMessage
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage
import com.misavan.android.lib.mim.model.message.iml.MimFaceMessage
import com.misavan.android.lib.mim.model.message.iml.MimTextMessage
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum

/**
 * 弹窗菜单  复制
 */
class MessageLongClickPopWindow internal constructor(window: Window, var listener: OnMessageClickListener) : View.OnClickListener {
    private val popupWindow: PopupWindow
    private val copyButton: TextView
    private val createMissionButton: TextView
    private val transpondButton: TextView
    private val recallButton: TextView
    /**
     * Set by every show() call, even when the menu is not displayed. It is null until the first
     * call or after show(null), and in that case onClick skips the listener.
     */
    private var message: MimMessage? = null

    init {
        val contentView =
                View.inflate(window.context, ResourceIds.LayoutRes.layout_chat_pop_menu, null)
        copyButton = contentView.findViewById(ResourceIds.IdRes.tv_copy_btn)
        createMissionButton = contentView.findViewById(ResourceIds.IdRes.tv_create_mission_btn)
        transpondButton = contentView.findViewById(ResourceIds.IdRes.tv_transpond)
        recallButton = contentView.findViewById(ResourceIds.IdRes.tv_recall_btn)
        copyButton.setOnClickListener(this)
        createMissionButton.setOnClickListener(this)
        transpondButton.setOnClickListener(this)
        recallButton.setOnClickListener(this)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
        // A transparent background lets the layout keep its own look while outside touches can
        // close the window.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The clicked view is compared by identity with the four buttons. Any other view sends nothing
     * to the listener but still dismisses the window.
     */
    override fun onClick(v: View?) {
        val msg = message
        if (msg != null) {
            when {
                v == copyButton -> {
                    // copy
                    listener.onMessageClick(0, msg)
                }
                v == createMissionButton -> {
                    // create mission
                    listener.onMessageClick(1, msg)
                }
                v == transpondButton -> {
                    // forward
                    listener.onMessageClick(2, msg)
                }
                v == recallButton -> {
                    // recall
                    listener.onMessageClick(3, msg)
                }
            }
        }
        popupWindow.dismiss()
    }

    /**
     * Copy and create mission share one rule: the message must be a text message, or a custom
     * message with typeCode AT_IN_GROUP_MSG. For example, your own text in a group gives all four
     * buttons, while your own text in a Sole session gives every button except recall.
     */
    fun show(anchor: View, message: MimMessage?) {
        this.message = message
        val enableCopy = message is MimTextMessage ||
                message is MimCustomMessage && message.typeCode == "AT_IN_GROUP_MSG"
        val enableCreateMission = message is MimTextMessage ||
                message is MimCustomMessage && message.typeCode == "AT_IN_GROUP_MSG"
        // A null message passes both type checks, so show(null) displays only the forward button,
        // and tapping it just dismisses the window.
        val enableTranspond = message !is MimAudioMessage && message !is MimFaceMessage
        var enableRecall = true
        // Recall needs all three conditions: the message is the user's own, it belongs to a Group
        // session, and it is not a custom message with typeCode FILE.
        if (message != null && message.isSelf()) {
            if (message is MimCustomMessage && message.typeCode == "FILE") {
                enableRecall = false
            }
            if (message.peerType != MimSessionTypeEnum.Group) {
                enableRecall = false
            }
        } else {
            enableRecall = false
        }
        // Someone else's audio message fails all four checks, so it returns here without showing
        // anything and leaves the button visibility from the previous call.
        if (!enableCopy && !enableCreateMission && !enableTranspond && !enableRecall) {
            return
        }
        if (enableCopy) {
            copyButton.visibility = View.VISIBLE
        } else {
            copyButton.visibility = View.GONE
        }

        if (enableCreateMission) {
            createMissionButton.visibility = View.VISIBLE
        } else {
            createMissionButton.visibility = View.GONE
        }

        if (enableTranspond) {
            transpondButton.visibility = View.VISIBLE
        } else {
            transpondButton.visibility = View.GONE
        }
        if (enableRecall) {
            recallButton.visibility = View.VISIBLE
        } else {
            recallButton.visibility = View.GONE
        }
        showAtLocation(anchor)
    }

    private fun showAtLocation(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Measuring with no size limits fills in measuredHeight before the window is shown, and
        // the vertical position needs that height.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED)
        val contentView = popupWindow.contentView

        // place the menu above the anchor, clamped to the top of the screen
        val yPos =
                if (location[1] - contentView.measuredHeight >= 0) location[1] - contentView.measuredHeight else 0
        // For an anchor at (100, 400) and a menu 120 pixels tall, the menu appears at (110, 280).
        // An anchor at y=50 clamps the menu to y=0, where it overlaps the anchor.
        popupWindow.showAtLocation(anchor, Gravity.START or Gravity.TOP,
                location[0] + 10,
                yPos)


    }

    /**
     * The type parameter carries one of the codes 0 to 3 that onClick sends.
     */
    interface OnMessageClickListener {
        fun onMessageClick(type: Int, message: MimMessage)
    }
}
