/*
 * Binds an object's own declared fields to SharedPrefUtil entries by reflection. Each non-final
 * field without @PrefIgnore maps to the key "<full class name>_<field name>". load reads those
 * keys into a new or given object, save writes the non-null field values, and clearSaved removes
 * the keys. Fields are matched by the simple name of their type, so only primitive int, short,
 * byte, boolean, long, float, double and String fields are stored, and other types are skipped.
 * SharedPrefUtil.init must run first, because every call goes through getInstance.
 */
package app.prefs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class PrefBinder {


    /**
     * 从配置文件读取字段值到对象，对象为空时新建实例
     */
    public static <T> T load(T object, Class<T> clz) {
        // Keys use the full name of clz: a field age in class a.b.User becomes key "a.b.User_age".
        String packageName = clz.getName();

        try {
            Class clazz = clz;
            if (object == null) {
                // Needs an accessible no-arg constructor. A failure here, or a failed field set,
                // is printed, and load returns null.
                object = (T) clazz.newInstance();
            }

            Field[] fields = object.getClass().getDeclaredFields();
            for (Field f : fields) {

                if (isIgnored(f))
                    continue;


                String key = packageName + "_" + f.getName();
                String typeName = f.getType().getSimpleName();

                f.setAccessible(true);

                // Boxed types have simple names such as "Integer" or "Double", which match no
                // case, so such fields are left untouched.
                switch (typeName) {

                    case "int":

                        // A missing key sets the field to the default given here (0, false or
                        // null), replacing any value the passed-in object already held.
                        f.set(object, SharedPrefUtil.getInstance().getInt(key, 0));
                        break;
                    case "short":

                        // short and byte are written with putInt by saveFields and narrowed again
                        // on read.
                        f.set(object, SharedPrefUtil.getInstance().getShort(key, (short) 0));
                        break;
                    case "byte":
                        f.set(object, SharedPrefUtil.getInstance().getByte(key, (byte) 0));
                        break;
                    case "boolean":
                        f.set(object, SharedPrefUtil.getInstance().getBoolean(key, false));
                        break;
                    case "long":
                        f.set(object, SharedPrefUtil.getInstance().getLong(key, 0));
                        break;
                    case "double":
                        // double is stored as text by putDouble, so it is read as a string and
                        // parsed; a missing key gives the default "0", which parses to 0.0.
                        f.set(object, Double.parseDouble(SharedPrefUtil.getInstance().getString(key, "0")));
                        break;
                    case "float":
                        f.set(object, SharedPrefUtil.getInstance().getFloat(key, 0));
                        break;
                    case "String":
                        f.set(object, SharedPrefUtil.getInstance().getString(key, null));
                        break;

                }

            }

            return object;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 此方法是工具类对外统一的方法
     */
    public static <T> void save(T target) {
        saveFields(target);
    }

    public static <T> void saveFields(T target) {
        String packageName = target.getClass().getName();
        Field[] fields = target.getClass().getDeclaredFields();
        for (Field f : fields) {

            if (isIgnored(f))
                continue;

            String key = packageName + "_" + f.getName();
            try {
                f.setAccessible(true);
                Object value = f.get(target);
                // Only reference fields can be null here; primitive values come back boxed from
                // get and are never skipped.
                if (value == null)
                    continue;

                String typeName = f.getType().getSimpleName();
                switch (typeName) {
                    case "int":
                        SharedPrefUtil.getInstance().putInt(key, (Integer) value);
                        break;
                    case "short":
                        // The cast unboxes the Short and widens it to int for putInt; the byte
                        // case works the same way.
                        SharedPrefUtil.getInstance().putInt(key, (short) value);
                        break;
                    case "byte":
                        SharedPrefUtil.getInstance().putInt(key, (byte) value);
                        break;
                    case "boolean":
                        SharedPrefUtil.getInstance().putBoolean(key, (boolean) value);
                        break;
                    case "long":
                        SharedPrefUtil.getInstance().putLong(key, (long) value);
                        break;
                    case "float":
                        SharedPrefUtil.getInstance().putFloat(key, (float) value);
                        break;
                    case "double":
                        SharedPrefUtil.getInstance().putDouble(key, (double) value);
                        break;
                    case "String":
                        SharedPrefUtil.getInstance().putString(key, (String) value);
                        break;

                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 清除之前绑定的
     */
    public static <T> void clearSaved(Class<T> clz) {
        String packageName = clz.getName();
        Field[] fields = clz.getDeclaredFields();

        // Reads the declared fields of clz itself, and each removal commits on its own.
        for (Field f : fields) {

            if (isIgnored(f))
                continue;


            String key = packageName + "_" + f.getName();
            SharedPrefUtil.getInstance().remove(key);
        }
    }


    /**
     * 判断字段是否跳过（常量或加了注解）
     */
    public static boolean isIgnored(Field f) {
        //常量
        if ((f.getModifiers() & Modifier.FINAL) == Modifier.FINAL) {
            // Final fields, including static final constants, are never bound. Static fields that
            // are not final are not excluded and are handled like instance fields.
            return true;
        }

        //注解
        PrefIgnore pi = f.getAnnotation(PrefIgnore.class);
        if (pi != null) {
            return true;
        }
        return false;
    }
}
