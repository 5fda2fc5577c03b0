/*
 * Wraps one SharedPreferences file behind static methods. init opens it (by default thl_shared),
 * and every other method reads or writes through it, so init must run first or mPreference is
 * still null. Reads and writes pick the typed SharedPreferences call by testing the class against
 * String, Integer, Float, Long and Boolean in that order. Every write is saved with a blocking
 * commit.
 */
package com.thl.commonframe.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

@SuppressLint("ApplySharedPref")
public class PreferenceConfig {
	private static String default_SHARED_NAME = "thl_shared";
	private static SharedPreferences mPreference;

	private PreferenceConfig() {}
	
	/**
	 * 需要在Application 中进行初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		init(context, default_SHARED_NAME);
	}
	
	public static void init(Context context, String FILE_NAME) {
		// Keeping the application context means the stored preferences object does not hold on to
		// an Activity passed in as context.
		mPreference = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}
	
	public static void removeKey(String key) {
		Editor edit = mPreference.edit();
		edit.remove(key);
		edit.commit();
	}
	
	public static void clearAllValue() {
		Editor edit = mPreference.edit();
		edit.clear();
		edit.commit();
	}
	
    @SuppressWarnings("unchecked")
	public static <T> T getKeyValue(String key, Class<T> name) {
		// The test is name.isAssignableFrom(String.class), so it also passes for supertypes:
		// asking for Object.class or CharSequence.class reads the key as a string. Missing keys
		// give null, 0, 0f, 0L or false, so an absent key and a stored zero or false read the
		// same.
		if (name.isAssignableFrom(String.class)) {
			return (T) mPreference.getString(key, null);
		}
		if (name.isAssignableFrom(Integer.class) || name.isAssignableFrom(int.class)) {
			return (T) Integer.valueOf(mPreference.getInt(key, 0));
		}
		if (name.isAssignableFrom(Float.class) || name.isAssignableFrom(float.class)) {
			return (T) Float.valueOf(mPreference.getFloat(key, 0f));
		}
		if (name.isAssignableFrom(Long.class) || name.isAssignableFrom(long.class)) {
			return (T) Long.valueOf(mPreference.getLong(key, 0));
		}
		if (name.isAssignableFrom(Boolean.class) || name.isAssignableFrom(boolean.class)) {
			return (T) Boolean.valueOf(mPreference.getBoolean(key, false));
		}
		
		// Any other class, such as Double, is logged and yields null.
		Log.e("PreferenceConfig-->", key + "is not Basic attributes");
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> void setKeyValue(String key, T value) {
		// A null value writes nothing, so it cannot delete a key; removeKey does that.
		if(value == null) {
			return;
		}
		Editor edit = mPreference.edit();
		// getClass always gives the boxed type, so 5 is stored with putInt and 5L with putLong. An
		// unsupported type is logged, and the commit below still runs with an empty edit.
		Class name = value.getClass();

		if (name.isAssignableFrom(String.class)) {
			edit.putString(key, (String) value);
		} else if (name.isAssignableFrom(Integer.class) || name.isAssignableFrom(int.class)) {
			edit.putInt(key, (Integer) value);
		} else if (name.isAssignableFrom(Float.class) || name.isAssignableFrom(float.class)) {
			edit.putFloat(key, (Float) value);
		} else if (name.isAssignableFrom(Long.class) || name.isAssignableFrom(long.class)) {
			edit.putLong(key, (Long) value);
		} else if (name.isAssignableFrom(Boolean.class) || name.isAssignableFrom(boolean.class)) {
			edit.putBoolean(key, (Boolean) value);
		} else{
			Log.e("PreferenceConfig-->", "PreferenceConfig-->" + key+ "is not Basic attributes");
		}
		edit.commit();
	}

    @SuppressWarnings("unchecked")
	public static <T> void clearKeyValue(String key, Class<T> name) {
		Editor edit = mPreference.edit();
		
		// Clearing stores an empty or zero value instead of removing the key, so a cleared String
		// reads back as the empty string, not null.
		if (name.isAssignableFrom(String.class)) {
			edit.putString(key, "");
		} else if (name.isAssignableFrom(Integer.class) || name.isAssignableFrom(int.class)) {
			edit.putInt(key, 0);
		} else if (name.isAssignableFrom(Float.class) || name.isAssignableFrom(float.class)) {
			edit.putFloat(key, 0f);
		} else if (name.isAssignableFrom(Long.class) || name.isAssignableFrom(long.class)) {
			edit.putLong(key, 0);
		} else if (name.isAssignableFrom(Boolean.class) || name.isAssignableFrom(boolean.class)) {
			edit.putBoolean(key, false);
		} else {
			Log.e("PreferenceConfig-->", "PreferenceConfig-->" + key + "is not Basic attributes");
		}
		edit.commit();
	}
}
