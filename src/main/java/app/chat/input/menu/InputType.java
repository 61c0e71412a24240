package app.chat.input.menu;

/**
 * Input panel modes. MediaEntry pairs one with a count.
 */
public enum InputType {

	/**
	 * 输入类型: 语音
	 */
	AUDIO ,
	
	/**
	 * 输入类型: 表情
	 */
	EMOJ,

	/**
	 * 输入类型: 大表情
	 */
	BIG_EMOJ,
	
	/**
	 * 输入类型: 更多
	 */
	MORE;

}
