package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/**
 * Stand-in for ARouter's provider template (arouter-api): a service handed out by route.
 * ARouter calls init once, when it first creates the provider.
 */
public interface IProvider {
    void init(Context context);
}
