/*
 * Map lookups and puts that match JsonUtils: a null map, a missing key or a failed conversion
 * returns the default instead of throwing.
 */
package ad.util;

import java.util.Map;

public class MapUtils {
    public static int getInt(Map map, String key, int def) {
        try {
            Object value = map.get(key);
            if (value == null) {
                return def;
            } else {
                // Parses the text form, so "7" and Integer 7 both give 7, while "7.5" gives def.
                return Integer.parseInt(value.toString());
            }
        } catch (Exception e) {
            return def;
        }
    }

    public static String getString(Map map, String key, String def) {
        try {
            Object value = map.get(key);
            if (value == null) {
                return def;
            } else {
                return value.toString();
            }
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Skips a null map, a null or empty key, or a null value, and swallows any exception that the
     * map's put throws.
     */
    public static void put(Map map, String key, Object value) {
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
