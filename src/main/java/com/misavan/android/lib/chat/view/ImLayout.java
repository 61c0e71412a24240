/*
 * A chat input bar that inflates either a default layout or a caller-chosen one, finds its child
 * views by fixed ids and wires them together. Text entry, the emoji and more menu, and a
 * voice-input panel share this view. Tapping the text button, or releasing a touch on the emoji
 * icon, switches back to text mode, while the voice button only posts an event for others to
 * handle. A view field is null when the inflated layout lacks its id, so most helpers check before
 * use. `initEmojiKeyboard` must be called separately to attach the keyboard controller.
 */
package com.misavan.android.lib.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;
import com.obrorio.android.core.view.emoji.view.EmojiEditTextView;
import com.obrorio.android.core.view.emoji.view.MenuLayout;

import shared.chat.common.lib.module.R;
import app.chat.batch.EmptyMarker;
import shared.chat.common.lib.module.input.filter.InputLimitFilter;
import app.ui.emoji.gif.EmojiClickListener;
import shared.core.base.kit.widget.emoji.listener.EmojiSelectListener;
import shared.core.base.kit.widget.emoji.keyboard.EmojiData;
import shared.core.base.kit.widget.emoji.keyboard.EmojiKeyboard;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ImLayout extends LinearLayout implements EmojiSelectListener, View.OnClickListener {

    public EmojiEditTextView emojiEditText;//输入框
    public ImageView emojiImage;//表情
    public ImageView moreImage;//加号
    public ImageView voiceImage;//语音按钮
    public ImageView textImage;//文本按钮
    public MenuLayout moreMenu;//底部功能
    public InputMethodManager inputMethodManager;
    public LinearLayout inputVoiceLayout;
    public LinearLayout inputTextLayout;

    /**
     * A value of -1 means no custom layout, so `init` inflates `getLayoutId()`; any other value is
     * used directly as the layout resource.
     */
    public int customLayoutId = -1;
    public EmojiKeyboard emojiKeyboard;

    /**
     * Without attributes `customLayoutId` stays -1, so this constructor always inflates the
     * default layout.
     */
    public ImLayout(Context context) {
        super(context);
        init(context);
    }

    public ImLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before `init`, which reads `customLayoutId` to choose the layout to inflate.
        readAttributes(attrs);
        init(context);
    }

    public ImLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        init(context);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ImLayout);
        customLayoutId = typedArray.getResourceId(R.styleable.ImLayout_customLayout, -1);
        // After `recycle` returns the `TypedArray` to the framework, it must not be read again.
        typedArray.recycle();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // The layout is attached to this view, so the ids looked up in `initViews` are searched
        // inside it.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutId;
        //布局id
        if (customLayoutId == -1) {
            //使用默认的布局
            layoutId = getLayoutId();
        } else {
            //使用自定义的布局
            layoutId = customLayoutId;
        }
        //加载指定布局文件
        layoutInflater.inflate(layoutId, this, true);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // `initViews` must come first, because `initListeners` only wires the views that
        // `initViews` found.
        initViews();
        initListeners();
    }

    /**
     * Each lookup yields null when the inflated layout lacks that id, and the rest of the class
     * copes with this through null checks instead of failing here.
     */
    public void initViews() {
        emojiImage = findViewById(R.id.iv_emoji);
        moreImage = findViewById(R.id.iv_more);
        emojiEditText = findViewById(R.id.eet_emoji);
        inputTextLayout = findViewById(R.id.ll_input_text);
        inputVoiceLayout = findViewById(R.id.ll_input_voice);
        voiceImage = findViewById(R.id.iv_voice);
        textImage = findViewById(R.id.iv_text);
        moreMenu = findViewById(R.id.moreMenuLayout);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        if (emojiEditText != null) {
            // `setFilters` replaces any filters set in XML with this single `InputLimitFilter`.
            emojiEditText.setFilters(new InputFilter[]{new InputLimitFilter()});
            if (moreMenu != null) {
                // The menu is bound to the edit text only when both views exist.
                moreMenu.bindEditText(emojiEditText);
            }
        }
        if (moreMenu != null) {
            // Emoji picked in the menu come back through `onEmojiSelected`, which inserts them
            // into the edit text.
            moreMenu.setEmojiList(EmojiData.getEmojiList(getContext()));
            moreMenu.setEmojiClickListener(this);
        }
        if (voiceImage != null) {
            voiceImage.setOnClickListener(this);
        }
        if (textImage != null) {
            textImage.setOnClickListener(this);
        }
        if (emojiImage != null) {
            emojiImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the release leaves voice mode: when the text row is hidden, the voice
                    // panel is hidden and the text row shown again.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (inputTextLayout != null && inputTextLayout.getVisibility() != View.VISIBLE) {
                            hideInputVoiceLayout();
                            inputTextLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the icon's other touch and
                    // click handling still runs.
                    return false;
                }
            });
        }
    }

    @Override
    public void onEmojiSelected(EmojiBean emojiBean) {
        emojiEditText.insertEmoji(emojiBean);
    }

    public void showEmojiImage() {
        if (emojiImage != null) {
            emojiImage.setVisibility(VISIBLE);
        }
    }

    public void showMoreImage() {
        if (moreImage != null) {
            moreImage.setVisibility(VISIBLE);
        }
    }

    public void showVoiceImage() {
        if (voiceImage != null) {
            voiceImage.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏语音输入
     */
    private void hideInputVoiceLayout() {
        if (inputVoiceLayout != null) {
            inputVoiceLayout.setVisibility(GONE);
        }
    }

    /**
     * 显示语音输入
     */
    public void showVoiceInput() {
        // Requires the voice panel, text row, edit text and more menu all to be present in the
        // inflated layout.
        inputVoiceLayout.setVisibility(VISIBLE);
        inputTextLayout.setVisibility(GONE);
        // The edit text's window token is used to close the soft keyboard. The more menu is hidden
        // too, so only the voice panel remains.
        inputMethodManager.hideSoftInputFromWindow(emojiEditText.getWindowToken(), 0);
        moreMenu.setVisibility(GONE);
    }

    public void releaseEmojiKeyboard() {
        // Requires `initEmojiKeyboard` to have built the keyboard first.
        emojiKeyboard.release();
    }

    public void hideEmojiKeyboard() {
        // Stays null until `initEmojiKeyboard` builds it, so calling this earlier does nothing.
        if (emojiKeyboard != null) {
            emojiKeyboard.hide();
        }
    }

    ///////////// 重要 点击事件处理 //////////

    @Override
    public void onClick(View v) {
        // Switches to text mode by hiding the voice panel, showing the text row and moving focus
        // and the soft keyboard to the edit text.
        if (v.getId() == R.id.iv_text) {
            hideInputVoiceLayout();
            inputTextLayout.setVisibility(VISIBLE);
            emojiEditText.requestFocus();
            inputMethodManager.showSoftInput(emojiEditText, 0);
        } else if (v.getId() == R.id.iv_voice) {
            // Voice mode is not entered here; an `EmptyMarker` is posted on the default
            // `EventBus`, and its subscribers decide what follows.
            EventBus.getDefault().post(new EmptyMarker());
        }
    }

    public boolean isMoreMenuVisible() {
        return moreMenu != null && moreMenu.getVisibility() == VISIBLE;
    }

    ///////////// 重要 暴露方法 //////////

    /**
     * 设置自定义布局文件id
     *
     * @param customLayoutId
     */
    public void setCustomLayoutId(int customLayoutId) {
        this.customLayoutId = customLayoutId;
        // Drops the current layout, then inflates the new one and rebinds every view field and
        // listener from it.
        removeAllViews();
        init(getContext());
    }

    public void setInputEditTextBgDrawable(int drawableId) {
        if (emojiEditText != null) {
            emojiEditText.setBackgroundResource(drawableId);
        }
    }

    public void setEmojImageRes(int resId) {
        if (emojiImage != null) {
            emojiImage.setImageResource(resId);
        }
    }

    public void setMoreImageRes(int resId) {
        if (moreImage != null) {
            moreImage.setImageResource(resId);
        }
    }

    public void setVoiceImageRes(int resId) {
        if (voiceImage != null) {
            voiceImage.setImageResource(resId);
        }
    }

    public void setOnGifClickListener(@NotNull EmojiClickListener listener) {
        if (moreMenu != null) {
            moreMenu.setOnGifClickListener(listener);
        }
    }

    public void initEmojiKeyboard(RelativeLayout rootView, @NotNull Activity activity) {
        // Without the menu or the emoji icon no keyboard is built, and `emojiKeyboard` keeps its
        // previous value.
        if (moreMenu == null || emojiImage == null) {
            return;
        }
        this.emojiKeyboard = new EmojiKeyboard.Builder(activity)
                .setEditText(emojiEditText)
                .setEmojiImage(emojiImage)
                .setMoreImage(moreImage)
                .setMoreMenu(moreMenu)
                .setRootLayout(rootView)
                .build();
        // The menu receives the same controller, so the menu and this layout share one keyboard
        // instance.
        moreMenu.setEmojiKeyboard(emojiKeyboard);
    }

    public void onDetach() {

    }

    /**
     * Layout used when no custom id is set; a subclass can override this to change the default.
     */
    public int getLayoutId() {
        return R.layout.layout_im_chat_input;
    }


}
