/*
 * Callback pair for GIF emoji taps: selecting an emoji, with its code, and deleting.
 */
package app.ui.emoji.gif;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;

/*
 * 本类的主要功能是：<b>Gif表情点击事件接口</b>。
 */
public interface EmojiClickListener {
	void onEmojiSelected(int code, EmojiBean emoji);
	void onDeleteClick();
}
