/*
 * Both methods open the same private preferences file and branch on the runtime class. Boolean and
 * Integer use their typed accessors, and anything else is stored and read as its toString() text.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in one preferences file, typed by the default (get) or the value (put). */
public class SpUtil {
    public static final String FILE = "sp_data";

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        // Any other default, such as 5L, becomes its text "5" and the result is a String, so a
        // Long read back is not a Long.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply() writes to disk in the background, while a following get already sees the new
        // value in memory.
        editor.apply();
    }
}
