/*
 * Mutable pairing of a service implementation class name with a lazyStart flag;
 * ILoadService.loadServices takes a map from String keys to these.
 */
package com.alibaba.android.arouter.facade.model;

public class ServiceDescription {
    public String serviceImplClassName;
    public boolean lazyStart;

    /**
     * Keeps both values as given; the class name is not checked and may be null.
     */
    public ServiceDescription(String serviceImplClassName, boolean lazyStart) {
        this.serviceImplClassName = serviceImplClassName;
        this.lazyStart = lazyStart;
    }

    public String getServiceImplClassName() {
        return serviceImplClassName;
    }

    public void setServiceImplClassName(String serviceImplClassName) {
        this.serviceImplClassName = serviceImplClassName;
    }

    public boolean isLazyStart() {
        return lazyStart;
    }

    public void setLazyStart(boolean lazyStart) {
        this.lazyStart = lazyStart;
    }
}
