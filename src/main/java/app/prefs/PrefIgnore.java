package app.prefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注释此字段，PrefBinder不进行处理
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PrefIgnore {
}
