/*
 * Fills a route's extras and navigates to it. Unlike ARouter, no interceptors run. A path with no
 * route only logs a warning and returns null, where ARouter reports it lost to the callback or a
 * DegradeService. A fragment that cannot be made throws IllegalStateException, where ARouter logs
 * the error and returns null.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/**
 * Stand-in for ARouter's Postcard (arouter-api): one trip to a route, with the extras it carries.
 * navigation starts the route's activity with the extras, hands out its provider, or makes its
 * fragment with the extras as arguments. A path with no route is logged and goes nowhere.
 */
public final class Postcard extends RouteMeta {
    private final Bundle extras = new Bundle();

    public Postcard(String path, Class<?> destination) {
        setPath(path);
        setDestination(destination);
        setType(destination == null ? RouteType.UNKNOWN
                : Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY
                : Fragment.class.isAssignableFrom(destination) ? RouteType.FRAGMENT
                : RouteType.PROVIDER);
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    /** The object goes into the extras as JSON, written by the app's SerializationService. */
    public Postcard withObject(String key, Object value) {
        extras.putString(key, ARouter.getInstance().navigation(SerializationService.class).object2Json(value));
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        Context from = context != null ? context : ARouter.getInstance().getContext();
        switch (getType()) {
            case ACTIVITY:
                Intent intent = new Intent(from, getDestination());
                intent.putExtras(extras);
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                from.startActivity(intent);
                return null;
            case FRAGMENT:
                try {
                    Fragment fragment = (Fragment) getDestination().getConstructor().newInstance();
                    fragment.setArguments(extras);
                    return fragment;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make fragment " + getDestination(), e);
                }
            case PROVIDER:
                return ARouter.getInstance().provider(getDestination());
            default:
                Log.w("ARouter", "No route for path " + getPath());
                return null;
        }
    }
}
