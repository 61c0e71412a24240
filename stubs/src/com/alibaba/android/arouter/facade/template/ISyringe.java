package com.alibaba.android.arouter.facade.template;

/**
 * Stand-in for ARouter's injector template (arouter-api): a class named
 * {@code <Target>$$ARouter$$Autowired} fills the target's @Autowired fields from its extras.
 */
public interface ISyringe {
    void inject(Object target);
}
