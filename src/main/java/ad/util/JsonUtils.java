/*
 * Wrappers around org.json that tolerate nulls: reads return a default instead of throwing, and
 * put silently ignores a null object, a null or empty key, or a null value.
 */
package ad.util;

import org.json.JSONObject;

public class JsonUtils {
    public static int getInt(JSONObject json, String key, int defaultValue) {
        try {
            Object obj = get(json, key);
            if (obj == null)
                return defaultValue;

            // Parses the text form of the value, so a stored double such as 3.0 fails parseInt and
            // yields the default.
            return Integer.parseInt(obj.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Object get(JSONObject map, String key) {
        if (map == null)
            return null;
        try {
            // A key mapped to JSONObject.NULL returns that object rather than null, so getString
            // gives "null" for it.
            return map.has(key) ? map.get(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(JSONObject map, String key, String defaultValue) {
        try {
            Object obj = get(map, key);
            if (obj == null)
                return defaultValue;

            return obj.toString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        try {
            Object object = get(json, key);

            if (object == null)
                return defaultValue;

            // Strings are parsed case-insensitively, and any text other than true gives false;
            // other non-Boolean values fail the cast and return the default.
            if (object instanceof String) {
                return Boolean.parseBoolean(object.toString());
            } else {
                return (boolean) object;
            }
        } catch (Exception e) {
            Logger.log("GetBoolError{" + key + "}:" + e.getMessage());
            return defaultValue;
        }
    }

    public static void put(JSONObject map, String key, Object value) {
        if (map == null)
            return;

        try {
            if (key == null || key.equals(""))
                return;

            if (value == null)
                return;

            map.put(key, value);
        } catch (Exception e) {

        }
    }
}
