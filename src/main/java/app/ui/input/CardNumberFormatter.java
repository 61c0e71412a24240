/*
 * Reformats an EditText's text into groups of four characters separated by spaces as the user
 * types, and keeps the caret near where it was. beforeTextChanged clears the shared buffer and
 * counts the spaces already present, onTextChanged copies the new text into the buffer and decides
 * whether a reformat is due, and afterTextChanged strips and re-inserts the spaces, writes the
 * text back and places the caret. The three callbacks share state through the public fields, so
 * they rely on the framework calling them in that order.
 */
package app.ui.input;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatter implements TextWatcher {

    public static final int MAX_LENGTH = 26;

    public EditText editText;
    public int maxLength = 26;
    public int previousLength = 0;
    public boolean reformatPending = false;
    public int spaceCount = 0;
    public StringBuffer digits = new StringBuffer();

    /**
     * 添加格式化, 指定光标允许的最大位置
     */
    public CardNumberFormatter(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        // The watcher registers itself, so attach can discard the new instance; the EditText's
        // listener list keeps it alive.
        editText.addTextChangedListener(this);
    }

    /**
     * 添加格式化, 默认最大长度限制
     */
    public static void attach(EditText editText) {
        new CardNumberFormatter(editText, MAX_LENGTH);
    }

    /**
     * 添加格式化, 指定光标允许的最大位置
     */
    public static void attach(EditText editText, int maxLength) {
        new CardNumberFormatter(editText, maxLength);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (reformatPending) {
            int selectionEnd = editText.getSelectionEnd();

            // Remove spaces from string buffer
            for (int i = 0; i < digits.length(); ) {
                if (digits.charAt(i) == ' ') {
                    digits.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // Add spaces back in
            int spaceCountNew = 0;
            for (int i = 0; i < digits.length(); i++) {
                // The indices are tested on the buffer as it grows, so each inserted space shifts
                // the later characters and four characters sit between spaces: 12345678 becomes
                // 1234 5678, and a ninth digit gives 1234 5678 9.
                if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                    digits.insert(i, ' ');
                    spaceCountNew++;
                }
            }
            // The caret only moves right by the number of spaces gained; when spaces are lost
            // through deletion it keeps its old offset and is clamped below.
            if (spaceCountNew > spaceCount) {
                selectionEnd += (spaceCountNew - spaceCount);
            }

            char[] tempChar = new char[digits.length()];
            digits.getChars(0, digits.length(), tempChar, 0);
            String newString = digits.toString();

            if (selectionEnd > newString.length()) {
                selectionEnd = newString.length();
            } else if (selectionEnd < 0) {
                selectionEnd = 0;
            }

            editText.setText(newString);
            // maxLength only caps where the caret may land; the text itself is never shortened
            // here.
            Selection.setSelection(editText.getText(), selectionEnd >= maxLength ? maxLength : selectionEnd);
            reformatPending = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        previousLength = s.length();

        // Emptying the buffer before every change means it holds only the post-change text
        // appended in onTextChanged.
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }

        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        digits.append(s.toString());

        // check if re-format necessary
        if (length != previousLength && length > 3) {
            // Toggling rather than setting true stops recursion: setText in afterTextChanged fires
            // this callback again while the flag is still true, flipping it to false, so the
            // nested afterTextChanged does nothing. Typing a fifth digit into 1234 sets it true,
            // the rewrite to 1234 5 flips it back.
            reformatPending = !reformatPending;
        } else {
            reformatPending = false;
        }
    }
}
