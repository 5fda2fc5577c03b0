/*
 * Wraps one private SharedPreferences file with type-dispatched put and get, plus shortcuts for
 * the stored token and user id. put chooses the editor method from the value's runtime class and
 * stores anything else, null included, as String.valueOf text. get chooses the reader from the
 * default's class. Reading a key with a default of a different type than the stored value throws
 * ClassCastException.
 */
package apache.rio.kluas_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Key-value store in one preferences file. put keeps the value's own type (String, Integer,
 * Boolean, Float, Long); get answers with the type of its default.
 */
public class SPUtils {
    private static final String FILE_NAME = "kluas_share_data";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Opened on every call; the framework caches the instance per file name, so repeated lookups
     * are cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background; the new value is visible in memory at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default, null included, returns null without reading the key.
        return null;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static String getToken() {
        // Uses the app context from Utils, so Utils.init must have run; gives an empty string when
        // no token was saved.
        return (String) get(Utils.getApp(), KEY_TOKEN, "");
    }

    /**
     * Expects the id to be stored as a String; an empty string means none was saved.
     */
    public static String getUserId() {
        return (String) get(Utils.getApp(), KEY_USER_ID, "");
    }
}
