/*
 * Pairs an event name, normally one of the string constants below, with an optional payload of any
 * type that readers take back out through an unchecked generic getter.
 */
package app.bank.events;

/**
 * 事件消息
 */
public class EventMessage {

    /**
     * 银行同步成功
     */
    public static final String SYNC_BANK_SUCCESS = "SYNC_BANK_SUCCESS";
    /**
     * 更新银行成功
     */
    public static final String UPDATE_BANK_SUCCESS = "UPDATE_BANK_SUCCESS";

    /**
     * 返回带选中网点
     */
    public static final String RET_SELECTED_BRANCH = "RET_SELECTED_BRANCH";

    /**
     * 微信登陆回调
     */
    public static final String WEIXIN_AUTH_LOGIN = "WEIXIN_AUTH_LOGIN";

    public String name;
    public Object data;

    public EventMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        // The cast is unchecked, so asking for the wrong type fails with a ClassCastException at
        // the caller's assignment rather than here; a message built without a payload returns
        // null.
        return (T) data;
    }

    public EventMessage(String name, Object object) {
        this.name = name;
        this.data = object;
    }
}
