package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ARouter's launcher (arouter-api), which finds its routes by scanning an APK's dex
 * files. Here the app adds each route at start (addRoute, path to class); build gives the Postcard
 * of a path, navigation(Class) hands out the provider that implements a service, inject fills a
 * target's @Autowired fields through its {@code $$ARouter$$Autowired} class.
 */
public final class ARouter {
    private static final ARouter instance = new ARouter();

    private final Map<String, Class<?>> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, IProvider> providers = new ConcurrentHashMap<>();
    private Context context;

    public static ARouter getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance.context = application;
    }

    public Context getContext() {
        return context;
    }

    public void addRoute(String path, Class<?> destination) {
        routes.put(path, destination);
    }

    public Postcard build(String path) {
        return new Postcard(path, routes.get(path));
    }

    /** The provider whose route class implements the service, or null when no route has one. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> destination : routes.values()) {
            if (service.isAssignableFrom(destination)) {
                return (T) provider(destination);
            }
        }
        return null;
    }

    /** One instance per provider class, made and initialised on first use. */
    public synchronized IProvider provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make provider " + destination, e);
            }
            provider.init(context);
            providers.put(destination, provider);
        }
        return provider;
    }

    /** A target without @Autowired fields has no injector class and is left as it is. */
    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // nothing to inject
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inject " + target.getClass(), e);
        }
    }
}
