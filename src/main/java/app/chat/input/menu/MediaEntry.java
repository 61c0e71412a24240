/*
 * Holds an input type together with a count, both changeable through setters. The one-argument
 * constructor leaves the count at 0.
 */
package app.chat.input.menu;

public class MediaEntry {

	/**
	 * 输入类型
	 */
	public InputType type;

	public void setType(InputType type) {
		this.type = type;
	}
	
	public InputType getType() {
		return type;
	}
	
	/**
	 * 数量
	 */
	public int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public MediaEntry(InputType type) {
		super();
		this.type = type;
	}

	public MediaEntry(InputType type, int count) {
		super();
		this.type = type;
		this.count = count;
	}

}
