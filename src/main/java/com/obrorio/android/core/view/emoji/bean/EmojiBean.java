package com.obrorio.android.core.view.emoji.bean;

/**
 * One emoji: its picture, its name and the text it stands for in a message (for example
 * "[smile]").
 */
public class EmojiBean {

    private int resId;
    private String name;
    private String text;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
