package com.cyterex.employer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's values in one SharedPreferences file. The type of the default passed
 * to get decides how the value is read.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * Stores String, Integer and Boolean as themselves and any other value as its toString(); null
     * removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object == null || object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Longs and floats end up as strings, so get needs a String default to read them back.
            editor.putString(key, object.toString());
        }
        // apply() writes to disk in the background; a get right after still sees the value in
        // memory.
        editor.apply();
    }

    /**
     * Returns null for a default of any other type.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Integer defaults fall here too, so an int stored by put cannot be read back.
        return null;
    }
}
