/*
 * Reads and writes one boolean flag under the key "storage" in the private "setting" preferences
 * file; it reads as true until setStorageEnabled first stores a value.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageSettings {
    public static boolean isStorageEnabled(Context context) {
      SharedPreferences preferences=  context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getBoolean("storage", true);
    }
    public static void setStorageEnabled(Context context,boolean enabled){
        SharedPreferences preferences=  context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("storage",enabled).apply();
    }
}
