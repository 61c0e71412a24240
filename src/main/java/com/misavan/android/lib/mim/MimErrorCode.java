/*
 * Integer error codes that the messaging layer reports, grouped by kind: network failure, login
 * kick-out or expired signature, a one-to-one send to a non-friend, and group send restrictions.
 */
package com.misavan.android.lib.mim;

public class MimErrorCode {

    public static final int NETWORK_ERROR = 20000;          // 网络错误

    public static final int LOGIN_KICK_OUT = 8000;         // 被踢出
    public static final int LOGIN_EXPIRE = 8001;            // sig过期

    public static final int SOLE_NOT_FRIEND = 9000;            // 单聊发消息对方不是你的好友的合法关系

    public static final int GROUP_SEND_MESSAGE_FORBIDDEN = 10006;  // 该群禁止发言
    public static final int GROUP_SEND_MESSAGE_NO_PERMISSION = 10007;  //该群消息只允许管理员发送

}
