package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept only in class files, so only build-time tools see it. When unset, it starts at APP_INIT
 * with no bound activity and weight 0.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Pipeline {
    /**
     * pipeline start(poolPipeline exec) time
     * @return time
     */
    String startTime() default "APP_INIT";

    /**
     * bind to aty list and class bootstrap lifecycle folk
     * @return class name
     */
    String bindToActivity() default "";


    /**
     * add pipeline weight, large weight priority exec
     * @return int weight number
     */
    int weight() default 0;
}
