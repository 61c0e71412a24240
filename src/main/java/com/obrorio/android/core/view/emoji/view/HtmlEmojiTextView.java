package com.obrorio.android.core.view.emoji.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for chat text, which may carry simple HTML markup; emoji characters show as the
 * font draws them.
 */
public class HtmlEmojiTextView extends AppCompatTextView {

    public HtmlEmojiTextView(Context context) {
        super(context);
    }

    public HtmlEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiText(CharSequence text) {
        setText(text == null ? null : Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));
    }
}
