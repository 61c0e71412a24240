/*
 * Single-method contract that hands implementers a caller-owned map from String keys to
 * ServiceDescription.
 */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.ServiceDescription;

import java.util.Map;

/**
 * service load
 */
public interface ILoadService {
    void loadServices(Map<String, ServiceDescription> serviceMap);
}
