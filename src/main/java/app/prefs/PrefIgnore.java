package app.prefs;

/**
 * 注释此字段，PrefBinder不进行处理
 */
public @interface PrefIgnore {
}
