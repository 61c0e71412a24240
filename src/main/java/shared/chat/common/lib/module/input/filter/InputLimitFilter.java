package shared.chat.common.lib.module.input.filter;

import android.text.InputFilter;

/** Keeps a chat message's text to at most MAX characters. */
public class InputLimitFilter extends InputFilter.LengthFilter {

    public static final int MAX = 500;

    public InputLimitFilter() {
        super(MAX);
    }
}
