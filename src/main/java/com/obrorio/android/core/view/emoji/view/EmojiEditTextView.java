package com.obrorio.android.core.view.emoji.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;

/** The chat's text field: a picked emoji goes in at the cursor as its text ("[smile]"). */
public class EmojiEditTextView extends AppCompatEditText {

    public EmojiEditTextView(Context context) {
        super(context);
    }

    public EmojiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertEmoji(EmojiBean emoji) {
        Editable text = getText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji.getText());
    }

    /** Removes the character (or the whole "[emoji]") before the cursor. */
    public void deleteBackward() {
        Editable text = getText();
        int end = Math.max(getSelectionStart(), 0);
        if (end == 0) return;
        int start = end - 1;
        if (text.charAt(start) == ']') {
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0) start = open;
        }
        text.delete(start, end);
    }
}
