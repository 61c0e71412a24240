package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept only in class files, so it is read at build time and not by reflection at run time.
 * launchDelayTime defaults to -1.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface AppConfig {
    /**
       main activity
     */
    String launchActivity();

    /**
     * splash activity bg
     *
     * @return drawable resource id
     */
    int launchBackground();

    /**
     * launch need start max time
     */
    int launchDelayTime() default -1;
}
