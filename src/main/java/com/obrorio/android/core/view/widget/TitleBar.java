package com.obrorio.android.core.view.widget;

/**
 * A page's title bar settings: its text and whether it offers a back button.
 */
public class TitleBar {
    public final String title;
    public boolean backVisible = true;

    public TitleBar(String title) {
        this.title = title;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }
}
