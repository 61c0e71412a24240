/*
 * Lists app, activity and login lifecycle events, each carrying a short human-readable label
 * string.
 */
package app.framework;

public enum AppEvent {

    APP_INIT("app初始化"),
    ACTIVITY_INIT("Activity初始化"),
    ACTIVITY_DESTROY("Activity销毁"),
    APP_FROM_BACKGROUND("app后台进入前台"),
    APP_TO_BACKGROUND("app进入后台"),
    LOGIN_SUCCESS("登录成功"),
    LOGOUT_SUCCESS("退出登录成功")


    ;


    AppEvent(String label) {
        this.label = label;
    }

    public String label;
}
