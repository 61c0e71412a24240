/*
 * Lazy singleton facade over ServiceRegistry, PipelineManager and the Application taken from
 * ApplicationAgent, all captured once as fields when the first getInstance call constructs it.
 * Building it builds the registry, so an ActivityTracker must already exist.
 */
package app.framework;

import android.app.Application;

import app.pipeline.Pipeline;
import app.pipeline.PipelineManager;

import com.obrorio.android.core.framework.ApplicationAgent;
import com.obrorio.android.core.framework.ExternalService;

/**
 * 管理者，用于获取Application、管理服务
 */
public class AppManager {

    public static AppManager   instance;
    public ServiceRegistry     registry     = ServiceRegistry.getInstance();
    public PipelineManager     pipelineManager = PipelineManager.getInstance();
    public Application application  = ApplicationAgent.getInstance().getApplication();


    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }


    public Application getApplication() {
        return application;
    }

    /**
     * 判断下一个resume是不是第一个resume
     *
     * @return
     */
    public boolean isIdle() {
        // True when the next resume will fire onAppForeground; it needs a constructed
        // ActivityTracker, since getInstance returns null otherwise.
        return app.framework.ActivityTracker.getInstance().isForegroundPending();
    }

    /**
     * 获取某个provider
     *
     * @return
     */
    public Pipeline getProvider(String tag) {
        return pipelineManager.getPipeline(tag);
    }

    /**
     * 根据服务名称获取某个服务
     *
     * @param tag
     * @return
     */
    public ExternalService getService(String tag) {
        // May create a lazy service on its first request; a tag with no recorded class name throws
        // IllegalArgumentException.
        return registry.getService(tag);
    }


    /**
     * 删除某个注册服务
     *
     * @param tag
     */
    public void removeService(String tag) {
        registry.destroyService(tag);
    }


}
