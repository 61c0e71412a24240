/*
 * Lazy singleton that holds the current userId and token and a list of LoginListeners. The setters
 * only store values, and the notify methods only call listeners in add order. Callers therefore
 * update the fields first and then notify. ServiceRegistry adds a listener that forwards both
 * events to its live services.
 */
package app.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于登录管理,存储用户信息
 */

public class LoginManager {

    public String userId;
    public String token;

    public List<LoginListener> listeners = new ArrayList<>();

    public static LoginManager instance;


    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();

        return instance;
    }


    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }


    /**
     * 判断是否登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Only userId decides this: a stored token alone reads as logged out, and any non-null id,
        // even an empty one, reads as logged in.
        return getUserId() != null;
    }

    /**
     * 登录成功时调用
     */
    public void notifyLoginSuccess() {
        for (LoginListener listener : listeners) {
            // Notifying changes no field, so after a logout the caller must also clear userId for
            // isLoggedIn to turn false.
            listener.onLoginSuccess();
        }
    }

    /**
     * 退出登录
     */
    public void notifyLogoutSuccess() {
        for (LoginListener listener : listeners) {
            listener.onLogoutSuccess();
        }
    }


    /**
     * 设置userId
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置token
     *
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取token
     *
     * @return
     */
    public String getToken() {
        return token;
    }


    /**
     * 获取userId
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }



    public interface LoginListener {
        void onLoginSuccess();

        void onLogoutSuccess();
    }


}
