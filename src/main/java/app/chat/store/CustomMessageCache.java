/*
 * Keeps a persistent record of file transfers, split into uploads and downloads grouped by peer
 * id, plus separate snapshots stored one per message id. The constructor reads both maps from
 * SharedPrefUtil through a Gson instance whose list adapter rebuilds each customObj as a
 * FileMessage, then marks every restored FileMessage as failed. Each add or remove changes the
 * in-memory map and then writes the whole map back under its fixed key. Callers reach it through
 * the lazily created shared instance, and none of the map operations are synchronized.
 */
package app.chat.store;

import android.text.TextUtils;

import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.chat.model.FileMessage;

import app.prefs.SharedPrefUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description:自定义消息的缓存
 */
public class CustomMessageCache {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * cache to other threads.
     */
    public static volatile CustomMessageCache instance;
    /**
     * Both maps are keyed by peer id, and each list holds that peer's tracked file transfers.
     * Every add or remove rewrites the whole map to SharedPrefUtil.
     */
    public Map<String, List<MimCustomMessage>> uploadMap;
    public Map<String, List<MimCustomMessage>> downloadMap;
    /**
     * Carries the custom List<MimCustomMessage> adapter, so it is the instance that must be used
     * to read the maps back.
     */
    public Gson gson;

    /**
     * 该key很重要，一旦决定就不能改
     */
    public static final String UPLOAD_KEY = "KEY_UPLOAD_MAP20190815";
    /**
     * 该key很重要，一旦决定就不能改
     */
    public static final String DOWNLOAD_KEY = "KEY_DOWNLOAD_MAP20190815";

    /**
     * 该key很重要，一旦决定就不能改
     */
    public static final String LOCAL_KEY = "KEY_LOCAL_MAP20190815";

    
    /**
     * Loads both maps once; the resulting in-memory state is what every later call reads and
     * rewrites.
     */
    public CustomMessageCache() {
        // This exact list type is the key the adapter is registered under, so it applies to every
        // map value during parsing.
        Type type = new TypeToken<List<MimCustomMessage>>() {
        }.getType();
        // Each array element is first parsed as a plain MimCustomMessage, and then its customObj
        // is parsed again as a FileMessage so that the field holds the concrete type and not a
        // generic parse result.
        gson = new GsonBuilder().registerTypeAdapter(type, new JsonDeserializer<List<MimCustomMessage>>() {
            @Override
            public List<MimCustomMessage> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                JsonArray array = json.getAsJsonArray();
                List<MimCustomMessage> items;
                // An empty JSON array yields an empty list, never null.
                if (array.size() == 0) {
                    items = new ArrayList<>();
                } else {
                    items = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject o = array.get(i).getAsJsonObject();

                        // The context is used rather than the gson field, which is still being
                        // built while this adapter is defined.
                        MimCustomMessage MimCustomMessage = context.deserialize(o,
                                new TypeToken<MimCustomMessage>() {
                                }.getType());
                        // customObj需要按FileMessage单独解析
                        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                            // Only the first customObj key is used, and it must be a JSON object,
                            // or getAsJsonObject throws.
                            if ("customObj".equals(entry.getKey())) {
                                FileMessage file = context.deserialize(entry.getValue().getAsJsonObject(), new TypeToken<FileMessage>() {
                                }.getType());
                                MimCustomMessage.setCustomObj(file);
                                break;
                            }
                        }


                        items.add(MimCustomMessage);
                    }
                }
                return items;
            }
        }).create();

        // With nothing stored the default is an empty string, which Gson parses to null; the null
        // branch below then starts an empty map.
        String jsonUpload = SharedPrefUtil.getInstance().getString(UPLOAD_KEY, "");
        uploadMap = gson.fromJson(jsonUpload, new TypeToken<Map<String, List<MimCustomMessage>>>() {
        }.getType());
        if (uploadMap == null) {
            uploadMap = new HashMap<>();
        } else {
            // Any upload restored from storage is shown as failed, because no transfer from an
            // earlier cache instance can still be running in this one.
            Iterator<Map.Entry<String, List<MimCustomMessage>>> it = uploadMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<MimCustomMessage>> entry = it.next();
                List<MimCustomMessage> messages = entry.getValue();
                for (MimCustomMessage message : messages) {
                    Object customObj = message.getCustomObj();
                    if (customObj instanceof FileMessage) {
                        FileMessage customMessage = (FileMessage) customObj;
                        // The change is only in memory; the stored JSON keeps the old state until
                        // the next add or remove rewrites the whole map.
                        customMessage.setState(FileMessage.TransferState.UPLOADING_FAILED);
                        message.setCustomObj(customMessage);
                    }
                }
            }
        }

        // Downloads are restored the same way as uploads, but are marked DOWNLOAD_FAILED.
        String jsonDownload = SharedPrefUtil.getInstance().getString(DOWNLOAD_KEY, "");
        downloadMap = gson.fromJson(jsonDownload, new TypeToken<Map<String, List<MimCustomMessage>>>() {
        }.getType());
        if (downloadMap == null) {
            downloadMap = new HashMap<>();
        } else {
            Iterator<Map.Entry<String, List<MimCustomMessage>>> it = downloadMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<MimCustomMessage>> entry = it.next();
                List<MimCustomMessage> messages = entry.getValue();
                for (MimCustomMessage message : messages) {
                    Object customObj = message.getCustomObj();
                    if (customObj instanceof FileMessage) {
                        FileMessage customMessage = (FileMessage) customObj;
                        customMessage.setState(FileMessage.TransferState.DOWNLOAD_FAILED);
                        message.setCustomObj(customMessage);
                    }
                }
            }
        }
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from building two caches.
     */
    public static CustomMessageCache getInstance() {
        if (instance == null) {
            synchronized (CustomMessageCache.class) {
                if (instance == null) {
                    instance = new CustomMessageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cache's own list for that peer, so changes made by the caller alter the cache
     * but are not saved. An unknown peer gets a new empty list that is not stored in the map.
     */
    public List<MimCustomMessage> getUploadMessages(String chatId) {
        Iterator<Map.Entry<String, List<MimCustomMessage>>> it = uploadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            String key = entry.getKey();
            // TextUtils.equals treats two nulls as equal, so a null chatId matches a null peer
            // key.
            if (TextUtils.equals(key, chatId)) {
                return entry.getValue();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Appends to the peer's list without checking for an existing msgId, so adding the same
     * message twice keeps two entries.
     */
    public void addUploadMessage(MimCustomMessage message) {
        boolean flag = false;
        Iterator<Map.Entry<String, List<MimCustomMessage>>> it = uploadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            String key = entry.getKey();
            if (TextUtils.equals(message.getPeer(), key)) {
                entry.getValue().add(message);
                flag = true;
                break;
            }
        }
        // The first upload for a peer creates its list under getPeer().
        if (!flag) {
            List<MimCustomMessage> messages = new ArrayList<>();
            messages.add(message);
            uploadMap.put(message.getPeer(), messages);
        }
        // The whole upload map is serialized and stored again on every call, so the cost grows
        // with the total number of tracked messages.
        SharedPrefUtil.getInstance().putString(UPLOAD_KEY, gson.toJson(uploadMap));
    }

    /**
     * Looks up by peer first and then by msgId, and returns the stored instance with its current
     * state; it returns null when either one is missing.
     */
    public MimCustomMessage findDownloadMessage(MimCustomMessage fileMessage) {
        Iterator<Map.Entry<String, List<MimCustomMessage>>> it = downloadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            String key = entry.getKey();
            if (TextUtils.equals(fileMessage.getPeer(), key)) {
                List<MimCustomMessage> fileMessages = entry.getValue();
                for (MimCustomMessage message : fileMessages) {
                    if (TextUtils.equals(message.getMsgId(), fileMessage.getMsgId())) {
                        return message;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads a snapshot written by saveLocalMessage under LOCAL_KEY followed by the message id; it
     * returns null when nothing is stored, because the empty default parses to null.
     */
    public MimCustomMessage getLocalMessage(MimCustomMessage message) {
        String json = SharedPrefUtil.getInstance().getString(LOCAL_KEY + message.getMsgId(), "");
        MimCustomMessage customMessage = gson.fromJson(json, new TypeToken<MimCustomMessage>() {
        }.getType());
        // A single message is parsed without the list adapter, so customObj is written back to
        // JSON and read again as a FileMessage to give it the concrete type.
        if (customMessage != null && customMessage.getCustomObj() != null  ) {
            json = gson.toJson(customMessage.getCustomObj());
            customMessage.setCustomObj(gson.fromJson(json, FileMessage.class));
        }
        return customMessage;
    }

    /**
     * Removes at most the first entry with a matching msgId for the message's peer; a list left
     * empty stays in the map under its peer key.
     */
    public void removeDownloadMessage(MimCustomMessage fileMessage) {
        Iterator<Map.Entry<String, List<MimCustomMessage>>> it = downloadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            String key = entry.getKey();
            if (TextUtils.equals(fileMessage.getPeer(), key)) {
                Iterator<MimCustomMessage> iterator = entry.getValue().iterator();
                while (iterator.hasNext()) {
                    MimCustomMessage message = iterator.next();
                    if (TextUtils.equals(message.getMsgId(), fileMessage.getMsgId())) {
                        // Removing through the list rather than the iterator is only safe here
                        // because the loop breaks right away.
                        entry.getValue().remove(message);
                        break;
                    }
                }
            }
        }
        // The map is saved even when nothing matched.
        SharedPrefUtil.getInstance().putString(DOWNLOAD_KEY, gson.toJson(downloadMap));
    }

    /**
     * Deletes only the snapshot for this msgId; the upload and download maps are left unchanged.
     */
    public void removeLocalMessage(MimCustomMessage fileMessage) {
        SharedPrefUtil.getInstance().remove(LOCAL_KEY + fileMessage.getMsgId());
    }

    /**
     * Works like removeDownloadMessage, on the upload map and its key.
     */
    public void removeUploadMessage(MimCustomMessage fileMessage) {
        Iterator<Map.Entry<String, List<MimCustomMessage>>> it = uploadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            String key = entry.getKey();
            if (TextUtils.equals(fileMessage.getPeer(), key)) {
                Iterator<MimCustomMessage> iterator = entry.getValue().iterator();
                while (iterator.hasNext()) {
                    MimCustomMessage message = iterator.next();
                    if (TextUtils.equals(message.getMsgId(), fileMessage.getMsgId())) {
                        entry.getValue().remove(message);
                        break;
                    }
                }
            }
        }
        SharedPrefUtil.getInstance().putString(UPLOAD_KEY, gson.toJson(uploadMap));
    }

    /**
     * Casts each customObj to FileMessage without a type check. The states change only in memory,
     * so storage keeps the old values until a later add or remove saves the map.
     */
    public void markAllFailed() {
        Iterator<Map.Entry<String, List<MimCustomMessage>>> it = uploadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            List<MimCustomMessage> messages = entry.getValue();
            for (MimCustomMessage message : messages) {
                ((FileMessage) message.getCustomObj()).setState(FileMessage.TransferState.UPLOADING_FAILED);
            }
        }

        it = downloadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            List<MimCustomMessage> messages = entry.getValue();
            for (MimCustomMessage message : messages) {
                ((FileMessage) message.getCustomObj()).setState(FileMessage.TransferState.DOWNLOAD_FAILED);
            }
        }
    }

    /**
     * Stores one message under its own key, serialized with the same gson, so getLocalMessage can
     * read it back.
     */
    public void saveLocalMessage(MimCustomMessage message) {
        SharedPrefUtil.getInstance().putString(LOCAL_KEY + message.getMsgId(), gson.toJson(message));
    }

    /**
     * Works like addUploadMessage: it appends to the peer's list or creates that list, then saves
     * the whole download map.
     */
    public void addDownloadMessage(MimCustomMessage fileMessage) {
        boolean flag = false;
        Iterator<Map.Entry<String, List<MimCustomMessage>>> it = downloadMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MimCustomMessage>> entry = it.next();
            String key = entry.getKey();
            if (TextUtils.equals(fileMessage.getPeer(), key)) {
                entry.getValue().add(fileMessage);
                flag = true;
                break;
            }
        }
        if (!flag) {
            List<MimCustomMessage> messages = new ArrayList<>();
            messages.add(fileMessage);
            downloadMap.put(fileMessage.getPeer(), messages);
        }
        SharedPrefUtil.getInstance().putString(DOWNLOAD_KEY, gson.toJson(downloadMap));
    }
}
