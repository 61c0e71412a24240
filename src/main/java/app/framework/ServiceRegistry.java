/*
 * Keeps two maps keyed by service tag: services holds live ExternalService instances and
 * serviceClassNames holds implementation class names. register either creates and initialises a
 * service at once or, for lazy descriptions, records only its class name. getService returns the
 * live instance, or builds one from the recorded name on first use. The constructor subscribes to
 * LoginManager and ActivityTracker and forwards each login and lifecycle event to every live
 * service, so lazy services not yet fetched receive none. Construction needs an existing
 * ActivityTracker, because ActivityTracker.getInstance returns null before one is built.
 */
package app.framework;

import android.app.Activity;

import app.util.Logger;

import com.alibaba.android.arouter.facade.model.ServiceDescription;
import com.alibaba.android.arouter.facade.template.ILoadService;
import com.obrorio.android.core.framework.ExternalService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理所有的服务
 * 管理服务的生命周期与注册/反注册，监听事件进行分发
 */
public class ServiceRegistry {

    /**
     * Concurrent maps let the forwarding loops iterate while services are added or removed.
     * Iteration order is unspecified, not registration order.
     */
    public ConcurrentHashMap<String, ExternalService> services = new ConcurrentHashMap<>();
    /**
     * Class names outlive destroyService, which is what lets getService recreate a removed
     * service.
     */
    public ConcurrentHashMap<String, String>          serviceClassNames = new ConcurrentHashMap<>();

    public static ServiceRegistry instance;


    //绑定用户登录
    public ServiceRegistry() {
        LoginManager.getInstance().addListener(new LoginManager.LoginListener() {
            @Override
            public void onLoginSuccess() {
                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);

                    service.onUserLoginSuccess();
                }
            }

            @Override
            public void onLogoutSuccess() {
                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);
                    service.onUserLogoutSuccess();
                }
            }
        });

        //监听activity 生命周期回调

        ActivityTracker.getInstance().addListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onActivityCreate(Activity activity) {
                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);
                    service.onActivityCreate(activity);
                }
            }

            @Override
            public void onActivityDestroy(Activity activity) {
                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);
                    service.onActivityDestroy(activity);
                }
            }

            @Override
            public void onActivityResume(Activity activity) {
                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);
                    service.onActivityResume(activity);
                }
            }

            @Override
            public void onActivityStop(Activity activity) {
                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);
                    service.onActivityStop(activity);
                }
            }

            @Override
            public void onAppForeground() {

                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);
                    service.onAppInForeground();
                }
            }

            @Override
            public void onAppBackground() {
                for (String key : ServiceRegistry.this.services.keySet()) {
                    ExternalService service = services.get(key);
                    service.onAppInBackground();
                }
            }
        });


    }

    /**
     * 通过无参构造方法实例化ExternalService
     *
     * @return
     */
    private Object instantiate(String className) {

        Class<?> cls = null;
        try {
            // The shared AppLog timer here measures class loading plus construction; register
            // restarts it before onInit.
            AppLog.startTimer();
            cls = Class.forName(className);
            // setAccessible allows a private no-arg constructor; a class without a no-arg
            // constructor ends in NoSuchMethodException.
            Constructor<?> construct = cls.getDeclaredConstructor();//实例化外部的service服务
            construct.setAccessible(true);
            Object obj = construct.newInstance();
            // The type check's IllegalArgumentException is not among the caught types, so it
            // reaches the caller unchanged. Each caught reflective failure is printed and then
            // rethrown as the IllegalStateException below.
            if (!(obj instanceof ExternalService)) {
                throw new IllegalArgumentException(className+"服务必须继承ExternalService");
            }
            AppLog.logElapsed("实例化一个服务");

            return obj;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException(className+"实例化服务异常");
    }

    /**
     * 摧毁某个服务
     *
     * @param tag
     */
    public void destroyService(String tag) {
        ExternalService service = services.get(tag);
        // An unknown tag does nothing. The class name stays recorded, so a later getService for
        // the tag builds a fresh instance.
        if (service != null) {
            service.onDestroy();
            services.remove(tag);
        }
    }

    public static ServiceRegistry getInstance() {
        if (instance == null)
            instance = new ServiceRegistry();

        return instance;
    }

    /**
     * 注册一个服务，非懒加载模式立即实例化，懒加载模式在获取的时候实例化
     *
     * @param tag
     * @param des
     */
    public void register(String tag, ServiceDescription des) {
        Logger.debug(tag+"----------"+des.getServiceImplClassName());
        // Registering the same lazy tag again just replaces the stored class name.
        if (des == null || des.isLazyStart()) {//懒加载模式
            serviceClassNames.put(tag, des.getServiceImplClassName());
            return;
        }
        String className = des.getServiceImplClassName();
        ExternalService service = services.get(tag);
        // An instance that is already live takes priority, and the new description is ignored.
        if (service != null) {
            return;
        }
        try {
            service = (ExternalService) instantiate(className);
            AppLog.startTimer();
            // onInit runs before the instance is put in the map, so the service receives no
            // forwarded events until it has initialised.
            service.onInit();
            AppLog.logElapsed(tag + " 启动:");
            services.put(tag, service);
            // The class name is recorded only after onInit succeeds. If instantiation or onInit
            // throws, the error is logged and the tag has neither entry, so getService for it
            // throws IllegalArgumentException.
            serviceClassNames.put(tag, des.getServiceImplClassName());
        } catch (Exception e) {
            AppLog.error(tag+"模块注册异常",e.toString());
        }
    }


    /**
     * 获取某个服务
     *
     * @param tag
     * @return
     */
    public ExternalService getService(String tag) {
        ExternalService service = services.get(tag);

        if (service != null) {
            return service;
        }
        //实例化服务
        String imlClassName = serviceClassNames.get(tag);
        // A tag with no recorded class name ends in an exception rather than a null result.
        if (imlClassName == null)
            throw new IllegalArgumentException(tag+"实现类未依赖!!!!");
        // Lazy path: instantiate, call onInit, then cache. If onInit throws, nothing is cached,
        // and the next call tries again.
        service = (ExternalService) instantiate(imlClassName);
        service.onInit();
        services.put(tag, service);
        return service;
    }


    /**
     * Registers every service the loader names. A class that is not in the build is skipped with a log line.
     */
    public void registerAll(ILoadService loader) {
        // LinkedHashMap keeps the loader's insertion order, so eager services are initialised in
        // that order.
        Map<String, ServiceDescription> descriptions = new LinkedHashMap<>();
        loader.loadServices(descriptions);
        for (Map.Entry<String, ServiceDescription> entry : descriptions.entrySet()) {
            String className = entry.getValue().getServiceImplClassName();
            try {
                // Passing false for initialize checks that the class is loadable without running
                // its static initialisers. Instantiation happens later, in register or getService.
                Class.forName(className, false, ServiceRegistry.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                Logger.info(entry.getKey(), "skipped: " + className + " is not in the build");
                continue;
            }
            register(entry.getKey(), entry.getValue());
        }
    }

}
