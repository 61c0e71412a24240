/*
 * A Builder fills the fields and build() attaches the click listeners; from then on toggle and
 * hide drive the MenuLayout's page and visibility. Opening a page hides the soft keyboard first,
 * and tapping the button of the page already showing closes the panel. release() closes the panel
 * and removes every listener this class set.
 */
package shared.core.base.kit.widget.emoji.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrorio.android.core.view.emoji.view.MenuLayout;

/**
 * Switches the input bar between the soft keyboard and the panel below it: the emoji button opens
 * the panel's emoji page, the more button its menu page, a second tap or a tap in the text closes
 * it.
 */
public class EmojiKeyboard {

    private final Activity activity;
    private EditText editText;
    private ImageView emojiImage;
    private ImageView moreImage;
    private MenuLayout moreMenu;
    private RelativeLayout rootLayout;

    private EmojiKeyboard(Activity activity) {
        this.activity = activity;
    }

    /**
     * emojiImage is used without a null check, so setEmojiImage is required before build; the more
     * button and the text field are optional.
     */
    private void bind() {
        emojiImage.setOnClickListener(v -> toggle(MenuLayout.PAGE_EMOJI));
        if (moreImage != null) moreImage.setOnClickListener(v -> toggle(MenuLayout.PAGE_MORE));
        // Tapping the text field only closes the panel; nothing here shows the soft keyboard.
        if (editText != null) editText.setOnClickListener(v -> hide());
    }

    private void toggle(int page) {
        // Both conditions must hold, so tapping emoji while the menu page is open switches pages
        // instead of closing. moreMenu must be set before any tap.
        if (moreMenu.getVisibility() == View.VISIBLE && moreMenu.getPage() == page) {
            hide();
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the text field's window token, so with no text field set,
        // the panel opens without hiding the keyboard.
        if (editText != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        moreMenu.showPage(page);
        moreMenu.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // The null check lets release run even when no menu was set.
        if (moreMenu != null) moreMenu.setVisibility(View.GONE);
    }

    public void release() {
        hide();
        if (emojiImage != null) emojiImage.setOnClickListener(null);
        if (moreImage != null) moreImage.setOnClickListener(null);
        if (editText != null) editText.setOnClickListener(null);
    }

    public static class Builder {
        private final EmojiKeyboard keyboard;

        public Builder(Activity activity) {
            keyboard = new EmojiKeyboard(activity);
        }

        public Builder setEditText(EditText editText) {
            keyboard.editText = editText;
            return this;
        }

        public Builder setEmojiImage(ImageView emojiImage) {
            keyboard.emojiImage = emojiImage;
            return this;
        }

        public Builder setMoreImage(ImageView moreImage) {
            keyboard.moreImage = moreImage;
            return this;
        }

        public Builder setMoreMenu(MenuLayout moreMenu) {
            keyboard.moreMenu = moreMenu;
            return this;
        }

        public Builder setRootLayout(RelativeLayout rootLayout) {
            keyboard.rootLayout = rootLayout;
            return this;
        }

        public EmojiKeyboard build() {
            // Every build call binds the same keyboard instance again; the builder never creates a
            // second one.
            keyboard.bind();
            return keyboard;
        }
    }
}
