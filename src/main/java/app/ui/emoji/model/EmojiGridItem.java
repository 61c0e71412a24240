/*
 * Plain holder for a grid cell's name and icon resource id, which EmojiGroupGridAdapter reads when
 * binding.
 */
package app.ui.emoji.model;

/*
 * 本类的主要功能是：<b>表情分组网格Item</b>。
 */
public class EmojiGridItem {
	public String name;
	public int iconId;

	public EmojiGridItem(String name, int iconId) {
		this.name = name;
		this.iconId = iconId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public int getIconId() {
		return this.iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
