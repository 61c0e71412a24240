/*
 * Singleton wrapper over one SharedPreferences file with typed getters and putters,
 * Gson-serialised objects, and an encoded variant that passes both keys and values through
 * StringCodec. init stores the application context and the file name once. getInstance throws
 * until init has run, and on each call it lazily opens the file and one shared Editor. Every put
 * and remove calls commit on that Editor, so writes are synchronous. byte and short are stored as
 * int, and double as its decimal string.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.StringCodec;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 配置文件工具
 */

public class SharedPrefUtil {

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public String    prefName = "";
    public static SharedPrefUtil instance;

    public SharedPrefUtil(Context context, String name) {
        // The application context is kept so that the singleton holds no reference to the Activity
        // or other context passed in.
        this.context = context.getApplicationContext();
        this.prefName = name;
    }

    /*初始化*/
    public static void init(Context context, @Nullable String name) {
        // Later init calls are ignored even with a different name; the first name wins.
        if (instance == null) {
            instance = new SharedPrefUtil(context, name);
        }
    }

    /*实例获取*/
    public static SharedPrefUtil getInstance() {
        if (instance == null)
            throw new IllegalArgumentException("SharedPreferUtil没被初始化");

        instance.ensurePrefs();
        instance.ensureEditor();

        return instance;
    }

    /*保证配置文件存在*/
    private void ensurePrefs() {
        if (prefs == null) {
            // A null or empty name falls back to the package name, which then becomes the file
            // name.
            if (TextUtils.isEmpty(prefName)) {
                prefName = context.getPackageName();
            }
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }


    /*编辑器获取*/
    private void ensureEditor() {
        if (editor == null) {
            // One Editor is created and reused by every write method.
            editor = prefs.edit();
        }
    }


    /*保存int类型数据*/
    public SharedPrefUtil putInt(String key, int value) {
        editor.putInt(key, value).commit();
        return this;
    }

    /*获取int类型数据*/
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /*保存long类型数据*/
    public SharedPrefUtil putLong(String key, long value) {
        editor.putLong(key, value).commit();
        return this;
    }

    /*获取long类型数据*/
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }


    /*保存boolean类型数据*/
    public SharedPrefUtil putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
        return this;
    }

    /*获取boolean类型数据*/
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /*保存float类型数据*/
    public SharedPrefUtil putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
        return this;
    }

    /*获取float类型数据*/
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }


    /*保存String类型数据*/
    public SharedPrefUtil putString(String key, String value) {
        // A null value is stored as the empty string, so a later getString returns "" rather than
        // its default.
        editor.putString(key, value == null ? "" : value).commit();
        return this;
    }

    /*获取String类型数据*/
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    /*对象转为json后存储*/
    public SharedPrefUtil putObject(String key, Object value) {
        // A null object writes nothing and leaves any earlier entry in place.
        if (value != null) {
            Gson gson = new Gson();
            String json = gson.toJson(value);
            putString(key, json);
        }
        return this;
    }

    /*将对象取出*/
    public <T> T getObject(String key, Class<T> type) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /*判断key是否存在*/
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /*移除某个key对应的值*/
    public SharedPrefUtil remove(String key) {
        editor.remove(key).commit();
        return this;
    }

    /*清空配置文件*/
    public void clear() {
        // clear and then commit empties the whole file, encoded entries included.
        editor.clear();
        editor.commit();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }


    /*获取byte类型数据*/
    public byte getByte(String key, byte defaultValue) {
        // Reads the int entry and narrows it; for example, 300 read as a byte becomes 44.
        return (byte) prefs.getInt(key, defaultValue);
    }

    /*获取short类型数据*/
    public short getShort(String key, short defaultValue) {
        return (short) prefs.getInt(key, defaultValue);
    }

    /*保存double类型数据*/
    public SharedPrefUtil putDouble(String key, double value) {
        // Example: 1.5 is stored as "1.5". PrefBinder.load reads it back with getString and
        // Double.parseDouble.
        editor.putString(key, String.valueOf(value)).commit();
        return this;
    }

    /*保存加密String类型数据*/
    public SharedPrefUtil putEncodedString(String key, String value) {
        // The key is encoded too, so a lookup must encode the key the same way, as
        // getDecodedString, containsEncoded and removeEncoded do.
        String enkey = StringCodec.encode(key);
        String enval = StringCodec.encode(value);
        return putString(enkey, enval);
    }

    /*获取加密String类型数据*/
    public String getDecodedString(String key, String defaultValue) {
        String enkey = StringCodec.encode(key);
        // The default is encoded before the lookup and the result is always decoded, so a missing
        // key returns the decoded form of the encoded default.
        String enval = StringCodec.encode(defaultValue);
        String val = prefs.getString(enkey, enval);
        return StringCodec.decode(val);
    }


    /*保存加密int类型数据*/
    public SharedPrefUtil putEncodedInt(String key, int value) {
        String enkey = StringCodec.encode(key);
        String enval = StringCodec.encode(String.valueOf(value));
        return putString(enkey, enval);
    }

    /*获取加密int类型数据*/
    public long getDecodedInt(String key, int defaultValue) {
        String str = getDecodedString(key, String.valueOf(defaultValue));
        // Parses with Integer.parseInt and widens to long; a decoded value that is not an int
        // throws NumberFormatException.
        return Integer.parseInt(str);
    }

    /*保存加密long类型数据*/
    public SharedPrefUtil putEncodedLong(String key, long value) {
        String enkey = StringCodec.encode(key);
        String enval = StringCodec.encode(String.valueOf(value));
        return putString(enkey, enval);
    }

    /*获取加密long类型数据*/
    public long getDecodedLong(String key, long defaultValue) {
        String str = getDecodedString(key, String.valueOf(defaultValue));
        return Long.parseLong(str);
    }


    /*保存加密float类型数据*/
    public SharedPrefUtil putEncodedFloat(String key, float value) {
        String enkey = StringCodec.encode(key);
        String enval = StringCodec.encode(String.valueOf(value));
        return putString(enkey, enval);
    }

    public float getDecodedFloat(String key, float defaultValue) {
        String str = getDecodedString(key, String.valueOf(defaultValue));
        return Float.parseFloat(str);
    }

    public SharedPrefUtil putEncodedDouble(String key, double value) {
        String enkey = StringCodec.encode(key);
        String enval = StringCodec.encode(String.valueOf(value));
        return putString(enkey, enval);
    }

    public SharedPrefUtil putEncodedBoolean(String key, boolean value) {
        String enkey = StringCodec.encode(key);
        String enval = StringCodec.encode(String.valueOf(value));
        return putString(enkey, enval);
    }

    public boolean getDecodedBoolean(String key, boolean defaultValue) {
        String str = getDecodedString(key, String.valueOf(defaultValue));
        return Boolean.parseBoolean(str);
    }

    public byte getDecodedByte(String key, byte defaultValue) {
        // Reads through the int path and narrows; putEncodedInt is the matching writer for byte
        // and short.
        long i32 = getDecodedInt(key, defaultValue);
        return (byte) i32;
    }

    public short getDecodedShort(String key, short defaultValue) {
        long i32 = getDecodedInt(key, defaultValue);
        return (short) i32;
    }


    /*获取加密对象*/
    public <T> T getDecodedObject(String key, Class<T> type) {
        String json = getDecodedString(key, null);
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /*加密key是否存在*/
    public boolean containsEncoded(String key) {
        // Checks the encoded form of the key, matching how putEncodedString stores it.
        return prefs.contains(StringCodec.encode(key));
    }

    /*移除加密key*/
    public SharedPrefUtil removeEncoded(String key) {
        editor.remove(StringCodec.encode(key)).commit();

        return this;
    }
}
