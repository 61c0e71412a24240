package app.session;

import app.framework.LoginManager;

/**
 * The user's login session, as LoginManager keeps it.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the logged-in user and their token. */
    public void clear() {
        LoginManager.getInstance().setUserId(null);
        LoginManager.getInstance().setToken(null);
    }
}
