/*
 * Turns a JSON notification string into a MimMessage. The "type" field picks the Gson target
 * class, and unknown types fall back to a text message. A custom message that has a "typeCode" is
 * decoded further from its "customObj" payload: most codes attach the decoded object, while NORMAL
 * swaps the whole message for a text message. Every result then gets a fresh random id, both read
 * flags cleared and the current local time.
 */
package app.cache

import app.chat.model.ArticleMessage
import app.chat.model.AtMessage
import app.chat.model.FileMessage
import app.chat.model.ImageMessage
import app.chat.model.SessionBrief
import com.google.gson.Gson
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.message.MimMessageTypeEnum
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage
import com.misavan.android.lib.mim.model.message.iml.MimFaceMessage
import com.misavan.android.lib.mim.model.message.iml.MimFileMessage
import com.misavan.android.lib.mim.model.message.iml.MimImageMessage
import com.misavan.android.lib.mim.model.message.iml.MimTextMessage
import org.json.JSONObject
import java.util.UUID

class MessageParser {
    companion object {
        /**
         * 将服务端通知转换为IMMessage子类对象
         */
        fun parse(message: String): MimMessage {

            // The payload is read twice: JSONObject reads single fields here, and Gson maps the
            // whole string onto the chosen class below. Malformed JSON throws at this line.
            val jsonObj = JSONObject(message)

            val gson = Gson()
            var msg: MimMessage
            // getString throws if "type" is absent. The value must match an enum constant's name
            // exactly, for example "Image" selects the image branch.
            val msgType = jsonObj.getString("type")
            when {
                // 文本消息
                msgType == MimMessageTypeEnum.Text.name -> {
                    msg = gson.fromJson(message, MimTextMessage::class.java)
                }
                // 图片消息
                msgType == MimMessageTypeEnum.Image.name -> {
                    msg = gson.fromJson(message, MimImageMessage::class.java)
                }
                // 文件消息
                msgType == MimMessageTypeEnum.File.name -> {
                    msg = gson.fromJson(message, MimFileMessage::class.java)
                }

                // 自定义消息
                msgType == MimMessageTypeEnum.Custom.name -> {
                    msg = gson.fromJson(message, MimCustomMessage::class.java)
                    // Without "typeCode" the result stays a bare MimCustomMessage with no custom
                    // object set.
                    if (jsonObj.has("typeCode")) {
                        val type = jsonObj.getString("typeCode")
                        // Once "typeCode" is present, a missing or non-object "customObj" throws
                        // here.
                        val customObj = jsonObj.getJSONObject("customObj")
                        // A typeCode outside these five leaves msg as the plain MimCustomMessage
                        // parsed above.
                        when(type) {
                            "NORMAL" -> {
                                val customMsg = gson.fromJson(customObj.toString(), SessionBrief::class.java)
                                // NORMAL throws away the parsed custom message, so only the
                                // brief's name survives, as the text of a new message.
                                msg = MimTextMessage.Builder()
                                    .setText(customMsg.name)
                                    .build()
                            }
                            "CUSTOM_IMAGE_MSG" -> {
                                val customMsg = gson.fromJson(customObj.toString(), ImageMessage::class.java)
                                msg.setCustomObj(customMsg)
                            }
                            "AT_IN_GROUP_MSG" -> {
                                val customMsg = gson.fromJson(customObj.toString(), AtMessage::class.java)
                                msg.setCustomObj(customMsg)
                            }
                            "ARTICLE_TRANSMIT" -> {
                                val customMsg = gson.fromJson(customObj.toString(), ArticleMessage::class.java)
                                msg.setCustomObj(customMsg)
                            }
                            "FILE" -> {
                                val customMsg = gson.fromJson(customObj.toString(), FileMessage::class.java)
                                msg.setCustomObj(customMsg)
                            }
                        }
                    }
                }

                // 表情消息
                msgType == MimMessageTypeEnum.Face.name -> {
                    msg = gson.fromJson(message, MimFaceMessage::class.java)
                }
                else -> {
                    // Any other type string, such as "Voice", is still parsed as a text message.
                    msg = gson.fromJson(message, MimTextMessage::class.java)
                }
            }
            // The id is random on each call, so parsing the same payload twice gives two different
            // ids.
            msg.setMsgId(UUID.randomUUID().toString())

            msg.setRead(false)
            msg.setPeerRead(false)
            // The timestamp is the local parse time, not a time taken from the payload.
            msg.setTimestamp(System.currentTimeMillis())
            return msg
        }
    }
}
