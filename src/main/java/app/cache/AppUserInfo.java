package app.cache;

import app.framework.LoginManager;

/**
 * The chat user this device is signed in as: the logged-in user's id, with the phone and name the
 * chat shows for it. clear() forgets it, as after a forced logout.
 */
public class AppUserInfo {

    public static AppUserInfo instance = new AppUserInfo();

    public String uid;
    public String phone;
    public String name;

    public static AppUserInfo getInstance() {
        if (instance.uid == null) {
            instance.uid = LoginManager.getInstance().getUserId();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void clear() {
        uid = null;
        phone = null;
        name = null;
    }
}
