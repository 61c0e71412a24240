/*
 * Carries an event type string plus an optional int or object value, set through one of three
 * constructors. isSyncUserLogoSuccess shows the matching pattern: compare type to a constant with
 * equals.
 */
package app.cache;

public class MessageEvent {

	/**
	 * 事件类型定义
	 */
	public static final String SYNC_USER_LOGO_SUCCESS = "SYNC_USER_LOGO_SUCCESS"; //修改用户头像信息
	public static final String NEW_USER_COUNT = "NEW_USER_COUNT"; //新好友邀请数量
	public static final String CHANGE_GROUP_SETTING = "CHANGE_GROUP_SETTING";
	public static final String CHANGE_GROUP_NAME = "CHANGE_GROUP_NAME"; //群聊名称变更
	public static final String REMOVE_CHAT_MESSAGE = "REMOVE_CHAT_MESSAGE";
	public static final String BIND_SUCCESS = "BIND_SUCCESS";
	public static final String CHANGE_EDIT_NOTE_NAME_SUCCESS = "CHANGE_EDIT_NOTE_NAME_SUCCESS";
	public static final String NEW_FRIEND_ADD_SUCCESS = "NEW_FRIEND_ADD_SUCCESS";
	public static final String GROUP_ROBOT_SET_SUCCESS = "GROUP_ROBOT_SET_SUCCESS";
	public static final String GROUP_ROBOT_REMOVE = "GROUP_ROBOT_REMOVE";
	/**
	 * The string value is spelled MISSION_UN_FINNISH_COUNT, unlike the field name, so any code
	 * matching by raw string must use that exact value.
	 */
	public static final String MISSION_UN_FINISH_COUNT = "MISSION_UN_FINNISH_COUNT";
	public static final String MISSION_UN_UNREAD_MESSAGE_COUNT = "MISSION_UN_UNREAD_MESSAGE_COUNT";
	public static final String PC_LOGIN_STATUS = "PC_LOGIN_STATUS";
	public static final String LONG_CLICK_MESSAGE = "LONG_CLICK_MESSAGE";

	public String type;
	public int intValue;
	public Object payload;

	public MessageEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * Casts unchecked to whatever type the caller assigns the result to. A mismatched type fails
	 * with ClassCastException at that assignment, and an unset payload returns null.
	 */
	public <T> T getPayload() {
		return (T) payload;
	}

	public int getIntValue() { return intValue; }

	public boolean isSyncUserLogoSuccess() {

		return SYNC_USER_LOGO_SUCCESS.equals(type);
	}

	public MessageEvent(String type, Object payload) {
		this.type = type;
		this.payload = payload;
	}

	/**
	 * Events built with an int leave payload null, and events built with a payload leave intValue
	 * at 0.
	 */
	public MessageEvent(String type, int value) {
		this.type = type;
		this.intValue = value;
	}
}
