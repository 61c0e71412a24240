/*
 * Tracks which session ids are set to do-not-disturb, in one shared list persisted to shared
 * preferences as JSON under NonDisturbCacheHelper. The constructor restores the list, isNonDisturb
 * checks membership, and setNonDisturb changes the list and writes it back.
 */
package com.misavan.android.lib.mim.utils;

import android.text.TextUtils;

import app.prefs.SharedPrefUtil;
import app.util.Logger;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NonDisturbCacheUtil {
    public static NonDisturbCacheUtil instance;

    public List<String> nonDisturbList;
    public Gson gson;
    public String key = "NonDisturbCacheHelper";

    public NonDisturbCacheUtil() {
        String json = SharedPrefUtil.getInstance().getString(key, "");
        gson = new Gson();
        if (TextUtils.isEmpty(json)) {
            nonDisturbList = new ArrayList<>();
        } else {
            // A stored value that fails to parse is logged. Like a JSON null result, it is
            // replaced by an empty list, so nonDisturbList is never null after construction.
            try {
                nonDisturbList = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                Logger.d(e.toString());
            }
            if (nonDisturbList == null) {
                nonDisturbList = new ArrayList<>();
            }
        }
    }

    public static NonDisturbCacheUtil getInstance() {
        if (instance == null)
            instance = new NonDisturbCacheUtil();
        return instance;
    }

    /**
     * 从免打扰列表中移除
     *
     * @param sessionId 会话Id
     */
    private NonDisturbCacheUtil remove(String sessionId) {
        if (nonDisturbList.contains(sessionId)) {
            nonDisturbList.remove(sessionId);
        }
        return this;
    }

    /**
     * 查询是否被设置免打扰
     *
     * @param sessionId 会话id
     */
    public boolean isNonDisturb(String sessionId) {
        return nonDisturbList.contains(sessionId);
    }


    /**
     * 设置免打扰
     */
    public void setNonDisturb(String sessionId, boolean isDisturbed) {
        if (isDisturbed) {
            // Adding is skipped for ids already present, so each id appears at most once.
            if (!nonDisturbList.contains(sessionId)) {
                nonDisturbList.add(sessionId);
            }
        } else {
            remove(sessionId);
        }
        // Saves the whole list on every call, even when nothing changed.
        SharedPrefUtil.getInstance().putString(key, gson.toJson(nonDisturbList));
    }
}
