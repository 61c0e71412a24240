/*
 * Forwards page dispatch and release calls to a replaceable PageHandler, which starts as a
 * DefaultPageHandler; a null delegate makes both calls do nothing.
 */
package app.core.base.framework.ui.page;

import android.app.Activity;

import app.core.base.framework.ui.page.handler.DefaultPageHandler;
import app.core.base.framework.ui.page.handler.PageHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerProxy implements PageHandler {

    public PageHandler delegate;

    public static ManagerProxy instance;

    /**
     * The instance is created lazily on first call; the public constructor still allows separate
     * instances with their own delegate.
     */
    public static ManagerProxy getInstance() {
        if (instance == null) {
            instance = new ManagerProxy();
        }
        return instance;
    }

    public ManagerProxy() {
        delegate = new DefaultPageHandler();
    }

    /**
     * Later calls go to the new handler; the previous one is not released here.
     */
    public void setDelegate(PageHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dispatch(Activity activity, JSONObject args, boolean callbackSync) throws JSONException {
        if (delegate != null) {
            delegate.dispatch(activity, args, callbackSync);
        }
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }
}
