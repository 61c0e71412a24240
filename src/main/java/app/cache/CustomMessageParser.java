/*
 * Turns the raw bytes of a custom chat message into a typed object, chosen by the JSON field
 * typeCode. Both methods decode the bytes as UTF-8 and read typeCode, which defaults to NORMAL
 * when absent. parse then takes one branch per type and usually deserializes the first entry of
 * the bodies array with Gson, returning that entry's payload. Group notice types leave the switch
 * and share a tail that keeps only the first entry's value. Unknown types and several empty-body
 * cases yield the text 未知消息格式 rather than null, so callers must check the runtime type of the
 * result.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.misavan.android.lib.mim.model.message.IMimCustomMessageParse;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.model.ArticleMessage;
import app.chat.model.AtMessage;
import app.chat.model.ChatItem;
import app.chat.model.ChatLine;
import app.chat.model.ContactInfo;
import app.chat.model.FileDownloadMsg;
import app.chat.model.FileMessage;
import app.chat.model.ImageMessage;
import app.chat.model.ItemList;
import app.chat.model.LabelValue;
import app.chat.model.PcLoginAuth;
import app.chat.model.PcMuteMessage;
import app.chat.model.PcSessionTop;
import app.chat.model.ReportMessage;
import app.chat.model.ResultHolder;
import app.chat.model.SessionBrief;
import app.chat.model.TextHolder;

/**
 * 自定义消息解析
 */
public class CustomMessageParser implements IMimCustomMessageParse {

    public static final String TYPE_OPS_REPORT_MESSAGE = "OPS_REPORT_MESSAGE";
    public static final String TYPE_USER_QUIT_GROUP_TEXT = "USER_QUIT_GROUP_TEXT";
    public static final String TYPE_GROUP_REMOVE_ROBOT_NOTICE = "GROUP_REMOVE_ROBOT_NOTICE";
    public static final String TYPE_USER_JOIN_GROUP_TEXT = "USER_JOIN_GROUP_TEXT";
    public static final String TYPE_USER_REMOVE_GROUP_TEXT = "USER_REMOVE_GROUP_TEXT";
    public static final String TYPE_GROUP_NAME_MODIFY_NOTICE = "GROUP_NAME_MODIFY_NOTICE";
    public static final String TYPE_GROUP_CREATE_SUCCESS_TEXT = "GROUP_CREATE_SUCCESS_TEXT";
    public static final String TYPE_AT_IN_GROUP_MSG = "AT_IN_GROUP_MSG";
    public static final String TYPE_MISSION_OPERATE_NOTICE = "MISSION_OPERATE_NOTICE";
    public static final String TYPE_MISSION_REMIND_MSG = "MISSION_REMIND_MSG";
    public static final String TYPE_NORMAL = "NORMAL";
    public static final String TYPE_SYSTEM_GROUP_TIP = "SYSTEM_GROUP_TIP";
    public static final String TYPE_FILE = "FILE";
    public static final String TYPE_SINGLE_GRAPHIC_MSG = "SINGLE_GRAPHIC_MSG";
    public static final String TYPE_MULTIPLE_GRAPHIC_MSG = "MULTIPLE_GRAPHIC_MSG";
    public static final String TYPE_CUSTOM_IMAGE_MSG = "CUSTOM_IMAGE_MSG";
    public static final String TYPE_FILE_DOWNLOAD_MSG = "FILE_DOWNLOAD_MSG";
    public static final String TYPE_PC_CLIENT_APPLY_AUTHORIZE_LOGIN_NOTICE = "PC_CLIENT_APPLY_AUTHORIZE_LOGIN_NOTICE";
    public static final String TYPE_PAYLOAD_NON_DISTURB_SET_NOTICE = "PAYLOAD_NON_DISTURB_SET_NOTICE";
    public static final String TYPE_PAYLOAD_ORDER_SET_NOTICE = "PAYLOAD_ORDER_SET_NOTICE";
    public static final String TYPE_ARTICLE_TRANSMIT = "ARTICLE_TRANSMIT";
    public static final String TYPE_MESSAGE_RECALL_SUCCESS_TEXT = "MESSAGE_RECALL_SUCCESS_TEXT";

    /**
     * Returns NORMAL when the JSON has no typeCode field. Returns an empty string when the bytes
     * are not a valid JSON object, after printing the parse error.
     */
    @Override
    public String getTypeCode(byte[] data) {
        String json = new String(data, StandardCharsets.UTF_8);

        try {
            JSONObject object = new JSONObject(json);

            return object.has("typeCode") ? object.getString("typeCode") : TYPE_NORMAL;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public Object parse(byte[] data) {
        String json = new String(data, StandardCharsets.UTF_8);

        try {
            JSONObject object = new JSONObject(json);
            // Uses the same default as getTypeCode, so both methods agree on the type of a message
            // that has no typeCode.
            String typeCode = object.has("typeCode") ? object.getString("typeCode") : TYPE_NORMAL;
            // bodies is read as its JSON text. When the field is missing this is the empty string,
            // which Gson parses to null, so the null checks below send that case to the fallback.
            String bodies = object.has("bodies") ? object.getString("bodies") : "";
            // Only JSONException is caught below. A Gson syntax error from any fromJson call
            // propagates to the caller.
            Gson gson = new Gson();
            List<ResultHolder<LabelValue>> results;
            switch (typeCode) {
                case TYPE_OPS_REPORT_MESSAGE: {
                    // getJSONArray throws JSONException when bodies is missing or is not an array,
                    // and that ends in the fallback text. The report fields come from the
                    // parameters string of the first element.
                    JSONArray bodies1 = object.getJSONArray("bodies");
                    if (bodies1 != null && bodies.length() > 0) {
                        JSONObject body = bodies1.getJSONObject(0);
                        return gson.fromJson(body.getString("parameters"), ReportMessage.class);
                    }
                    break;
                }
                // These notice types break out of the switch and are handled by the shared
                // LabelValue tail after it.
                case TYPE_USER_JOIN_GROUP_TEXT:
                case TYPE_USER_QUIT_GROUP_TEXT:
                case TYPE_USER_REMOVE_GROUP_TEXT:
                case TYPE_GROUP_NAME_MODIFY_NOTICE:
                case TYPE_GROUP_CREATE_SUCCESS_TEXT:
                case TYPE_GROUP_REMOVE_ROBOT_NOTICE:
                    break;
                case TYPE_SYSTEM_GROUP_TIP:
                    // System tips return the top-level content text, or an empty string when it is
                    // absent.
                    return object.has("content") ? object.getString("content") : "";
                case TYPE_AT_IN_GROUP_MSG:
                    // At-mentions, and below them file, file-download and article messages, are
                    // mapped from the whole JSON object rather than from bodies.
                    AtMessage atMessage = gson.fromJson(json, AtMessage.class);

                    return atMessage;
                case TYPE_MISSION_REMIND_MSG:
                case TYPE_MISSION_OPERATE_NOTICE:
                    List<ResultHolder<ContactInfo>> list = gson.fromJson(bodies, new TypeToken<List<ResultHolder<ContactInfo>>>() {
                    }.getType());

                    if (list != null && list.size() > 0) {
                        ContactInfo contactInfo = list.get(0).getPayload();

                        // Stores the message sequence number as the contact's timestamp. A missing
                        // messageSequence throws JSONException, which yields the fallback text.
                        contactInfo.setTimestamp(Long.valueOf(object.getLong("messageSequence")));
                        return contactInfo;
                    }

                    return "未知消息格式";
                case TYPE_NORMAL:
                    // Plain messages deserialize bodies directly as an array and keep only the
                    // first SessionBrief.
                    SessionBrief[] brief = gson.fromJson(bodies, SessionBrief[].class);
                    if (brief != null && brief.length > 0) {
                        return brief[0];
                    }

                    return "未知消息格式";
                case TYPE_FILE:
                    return gson.fromJson(json, FileMessage.class);
                case TYPE_CUSTOM_IMAGE_MSG:
                    List<ResultHolder<ImageMessage>> imageMessages = gson.fromJson(bodies, new TypeToken<List<ResultHolder<ImageMessage>>>() {
                    }.getType());

                    if (imageMessages != null && imageMessages.size() > 0) {
                        ImageMessage message = imageMessages.get(0).getPayload();

                        return message;
                    }
                    // falls through
                case TYPE_SINGLE_GRAPHIC_MSG:
                    List<ResultHolder<TextHolder>> textHolders = gson.fromJson(bodies, new TypeToken<List<ResultHolder<TextHolder>>>() {
                    }.getType());

                    if (textHolders != null && textHolders.size() > 0) {
                        TextHolder textHolder = textHolders.get(0).getPayload();
                        // The payload value is itself a JSON string holding an array of items.
                        // Only the first ChatItem is returned.
                        ChatItem[] results1 = gson.fromJson(textHolder.getValue(), ChatItem[].class);
                        if (results1 != null && results1.length > 0) {
                            return results1[0];
                        }
                    }
                    // falls through
                case TYPE_MULTIPLE_GRAPHIC_MSG:
                    List<ResultHolder<TextHolder>> textHolders1 = gson.fromJson(bodies, new TypeToken<List<ResultHolder<TextHolder>>>() {
                    }.getType());

                    if (textHolders1 != null && textHolders1.size() > 0) {
                        TextHolder textHolder1 = textHolders1.get(0).getPayload();
                        // Decodes the whole item array from the payload value and wraps it in a
                        // new ItemList.
                        List<ChatItem> chatItems = gson.fromJson(textHolder1.getValue(), new TypeToken<List<ChatItem>>() {
                        }.getType());
                        ItemList itemList = new ItemList();
                        itemList.setItems(chatItems);
                        return itemList;
                    }
                    // falls through
                case TYPE_FILE_DOWNLOAD_MSG:
                    return gson.fromJson(json, FileDownloadMsg.class);
                case TYPE_PC_CLIENT_APPLY_AUTHORIZE_LOGIN_NOTICE:
                    List<ResultHolder<PcLoginAuth>> authLists = gson.fromJson(bodies, new TypeToken<List<ResultHolder<PcLoginAuth>>>() {
                    }.getType());

                    if (authLists != null && authLists.size() > 0) {
                        return authLists.get(0).getPayload();
                    }
                    // falls through
                case TYPE_PAYLOAD_NON_DISTURB_SET_NOTICE:
                    List<ResultHolder<PcMuteMessage>> pcMuteMessages = gson.fromJson(bodies, new TypeToken<List<ResultHolder<PcMuteMessage>>>() {
                    }.getType());

                    if (pcMuteMessages != null && pcMuteMessages.size() > 0) {
                        return pcMuteMessages.get(0).getPayload();
                    }
                    // falls through
                case TYPE_PAYLOAD_ORDER_SET_NOTICE:
                    List<ResultHolder<PcSessionTop>> pcSessionTops = gson.fromJson(bodies, new TypeToken<List<ResultHolder<PcSessionTop>>>() {
                    }.getType());

                    if (pcSessionTops != null && pcSessionTops.size() > 0) {
                        return pcSessionTops.get(0).getPayload();
                    }
                    // falls through
                case TYPE_ARTICLE_TRANSMIT:
                    return gson.fromJson(json, ArticleMessage.class);
                case TYPE_MESSAGE_RECALL_SUCCESS_TEXT://消息撤回
                    // A recall notice returns the recalled line taken from the first bodies entry.
                    List<ResultHolder<ChatLine>> recallLines = gson.fromJson(bodies, new TypeToken<List<ResultHolder<ChatLine>>>() {
                    }.getType());

                    if (recallLines != null && recallLines.size() > 0) {
                        return recallLines.get(0).getPayload();
                    }

                    return "未知消息格式";
                // Any unrecognized typeCode, including the empty string, returns the fallback
                // text.
                default:
                    return "未知消息格式";
            }

            // 群通知等消息：取第一条的值
            results = gson.fromJson(bodies, new TypeToken<List<ResultHolder<LabelValue>>>() {
            }.getType());
            // This tail is reached only through the break statements: from the group notice cases,
            // or from the report case when its check fails. A new LabelValue holds only the first
            // entry's value, so any other payload fields are dropped.
            if (results != null && results.size() > 0) {
                LabelValue labelValue = new LabelValue();
                labelValue.setValue(results.get(0).getPayload().getValue());
                return labelValue;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Final fallback, used after a JSONException or when the tail finds no entries.
        return "未知消息格式";
    }
}
