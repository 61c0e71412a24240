/*
 * Keeps the ordered list of pinned session ids in one shared instance. It mirrors that list to
 * shared preferences as a JSON array under mim_session_top, and each change writes the whole list
 * back.
 */
package com.misavan.android.lib.mim.utils;

import android.text.TextUtils;

import app.prefs.SharedPrefUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MimSessionTopUtil {

    public static MimSessionTopUtil instance;
    public List<String> topList;
    public String key = "mim_session_top";

    public MimSessionTopUtil() {
        // Restores the list written by save; Gson parse errors are not caught here.
        String json = SharedPrefUtil.getInstance().getString(key,"");
        topList = new ArrayList<>(8);
        if(!TextUtils.isEmpty(json)){
            topList.addAll(Arrays.asList(new Gson().fromJson(json,String[].class)));
        }
    }

    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static MimSessionTopUtil getInstance() {
        if (instance == null) {
            synchronized (MimSessionTopUtil.class) {
                if (instance == null) {
                    instance = new MimSessionTopUtil();
                }
            }
        }
        return instance;
    }

    public void clear(){
        topList.clear();
        save();
    }
    /**
     * Null is ignored; otherwise the given ids are copied in and replace the current list.
     */
    public void initList(List<String> topList){
        if(topList==null)return;
        this.topList.clear();
        this.topList.addAll(topList);
        save();
    }

    public boolean isTop(String sessionId){
        return topList.contains(sessionId);
    }

    public void setSessionTop(String sessionId,boolean top){
        if(top){
            // An id that is already pinned returns early and skips the save, so no duplicates are
            // stored.
            if(topList.contains(sessionId)){
                return;
            }
            topList.add(sessionId);
        }else{
            topList.remove(sessionId);
        }
        save();
    }
    public void save(){
        String json = new Gson().toJson(topList);
        SharedPrefUtil.getInstance().putString(key,json);
    }

}
