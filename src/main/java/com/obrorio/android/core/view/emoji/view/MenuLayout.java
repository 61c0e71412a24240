/*
 * Builds the panel under the chat input in code. It is a vertical layout holding an emoji page, a
 * 7-column emoji grid above a 4-column GIF grid, and a horizontal menu page; showPage leaves only
 * one of the two visible. Callers set the lists and listeners after construction. bindEditText
 * gives the delete cell its target, and setEmojiKeyboard lets a menu tap close the keyboard first.
 * Emoji, GIF and menu taps go out to listeners and actions; the panel itself changes text only
 * through deleteBackward.
 */
package com.obrorio.android.core.view.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;
import com.zaltefen.jalratec.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.input.menu.ChatMenuItem;
import app.ui.emoji.adapter.EmojiListAdapter;
import app.ui.emoji.gif.EmojiClickListener;
import app.ui.emoji.gif.EmojiRepository;
import app.ui.emoji.gif.GifEmojiAdapter;
import shared.core.base.kit.widget.emoji.keyboard.EmojiKeyboard;
import shared.core.base.kit.widget.emoji.listener.EmojiSelectListener;

/**
 * The panel under the chat input bar. Its emoji page has the emoji grid (the last cell deletes
 * backwards in the bound text) and the first GIF group; its menu page has the "more" entries
 * (take a photo, pick a picture, pick a file), each running its action.
 */
public class MenuLayout extends LinearLayout {

    /**
     * Values for showPage and getPage; any other value hides both pages.
     */
    public static final int PAGE_EMOJI = 0;
    public static final int PAGE_MORE = 1;

    private final LinearLayout emojiPage;
    private final RecyclerView emojiGrid;
    private final RecyclerView gifGrid;
    private final LinearLayout morePage;
    private EmojiEditTextView editText;
    private EmojiSelectListener emojiClickListener;
    private EmojiClickListener gifClickListener;
    private EmojiKeyboard emojiKeyboard;
    private int page = PAGE_EMOJI;

    public MenuLayout(Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        emojiPage = new LinearLayout(context);
        emojiPage.setOrientation(VERTICAL);
        emojiGrid = new RecyclerView(context);
        emojiGrid.setLayoutManager(new GridLayoutManager(context, 7));
        gifGrid = new RecyclerView(context);
        gifGrid.setLayoutManager(new GridLayoutManager(context, 4));
        emojiPage.addView(emojiGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emojiPage.addView(gifGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        morePage = new LinearLayout(context);
        morePage.setOrientation(HORIZONTAL);
        addView(emojiPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(morePage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.color.page_bg);
        // Starts on the emoji page, so the menu page stays hidden until showPage(PAGE_MORE).
        showPage(PAGE_EMOJI);
    }

    public void bindEditText(EmojiEditTextView editText) {
        this.editText = editText;
    }

    /** The emoji grid: each emoji, then the delete cell. */
    public void setEmojiList(List<EmojiBean> emojiList) {
        // Copies the caller's list so it is not changed, then appends an empty EmojiBean as the
        // delete cell; with 20 emojis, the delete cell is position 20.
        List<EmojiBean> cells = new ArrayList<>(emojiList);
        cells.add(new EmojiBean());
        EmojiListAdapter adapter = new EmojiListAdapter(cells);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The last position is the delete cell, and with no bound text field it does nothing.
            // An emoji tap with no listener set is dropped.
            if (position == cells.size() - 1) {
                if (editText != null) editText.deleteBackward();
            } else if (emojiClickListener != null) {
                emojiClickListener.onEmojiSelected(cells.get(position));
            }
        });
        emojiGrid.setAdapter(adapter);
    }

    public void setEmojiClickListener(EmojiSelectListener listener) {
        this.emojiClickListener = listener;
    }

    /** The first GIF group; a tapped GIF goes to the listener. */
    public void setOnGifClickListener(EmojiClickListener listener) {
        this.gifClickListener = listener;
        // Loads the groups each time a listener is set and shows only the first group; with no
        // groups at all, the grid gets an empty list.
        List<List<EmojiBean>> groups = EmojiRepository.loadGroups(getContext());
        gifGrid.setAdapter(new GifEmojiAdapter(groups.isEmpty() ? new ArrayList<>() : groups.get(0), 0, listener));
    }

    public void setEmojiKeyboard(EmojiKeyboard emojiKeyboard) {
        this.emojiKeyboard = emojiKeyboard;
    }

    /** The menu page's entries, labelled by where they pick from. */
    public void setMenuItems(List<ChatMenuItem> items) {
        // Clearing first makes a second call replace the entries rather than add to them. Width 0
        // with weight 1 gives each entry an equal share of the row.
        morePage.removeAllViews();
        for (ChatMenuItem item : items) {
            TextView entry = new TextView(getContext());
            // A text set on the item wins; otherwise label picks one from the item's listener
            // kind.
            entry.setText(item.getText() != null ? item.getText() : label(item));
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(24, 32, 24, 32);
            entry.setTextColor(getResources().getColor(R.color.text_color_black));
            entry.setOnClickListener(v -> {
                // Hides the emoji keyboard, when one is set, before running the entry's action; an
                // entry with no action only hides it.
                if (emojiKeyboard != null) emojiKeyboard.hide();
                if (item.getAction() != null) item.getAction().execute();
            });
            morePage.addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static String label(ChatMenuItem item) {
        // Any kind other than taking a photo or picking a picture gets the file label.
        switch (item.getListener()) {
            case TAKE_PHOTO:
                return "拍照";
            case PICTURE_SELECTOR:
                return "相册";
            default:
                return "文件";
        }
    }

    public void showPage(int page) {
        this.page = page;
        emojiPage.setVisibility(page == PAGE_EMOJI ? View.VISIBLE : View.GONE);
        morePage.setVisibility(page == PAGE_MORE ? View.VISIBLE : View.GONE);
    }

    public int getPage() {
        return page;
    }
}
