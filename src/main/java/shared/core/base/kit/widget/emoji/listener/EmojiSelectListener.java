package shared.core.base.kit.widget.emoji.listener;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;

/** Told which emoji the user picked in the emoji panel. */
public interface EmojiSelectListener {

    void onEmojiSelected(EmojiBean emojiBean);
}
