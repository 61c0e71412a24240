package app.chat.input.menu;

/**
 * Where a picked attachment comes from. ChatMenuItem holds one of these.
 */
public enum PickSource {
	/**
	 * 拍照
	 */
	TAKE_PHOTO,
	/**
	 * 从图库
	 */
	PICTURE_SELECTOR,
	/**
	 * 从文件选择器
	 */
	SELECT_FILE
}
