/*
 * Static helpers that read display metrics and build properties from an Android Context, convert
 * pixels to density-independent units, and fill a JSONObject with device fields through
 * JsonUtils.put.
 */
package ad.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * 设备基本信息
 */
public class DeviceInfo {

    /**
     * Public and mutable, so any caller can change the value that getSdkVersion reports.
     */
    public static int sdkVersion = 105;

    /**
     * SDK版本号
     */
    public static int getSdkVersion(){
        return sdkVersion;
    }


    /**
     * SDK Build号
     */
    public static int getBuildNumber(){
        return 182;
    }

    /**
     * Adds the status bar height to the display height, both in pixels; for example 72 plus 2160
     * gives 2232.
     */
    public static int getTotalHeight(Context context) {
        float statusBarHeight = DeviceInfo.getStatusBarHeight(context);
        float screenHeight = getScreenHeight(context);
        return (int) (statusBarHeight + screenHeight);

    }

    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of zero or less is replaced by 1 so that the division below can never divide
        // by zero.
        if (density <= 0) {
            density = 1;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The result stays a float, so the added 0.5 is kept rather than used for rounding: 1080
        // px at density 3 gives 360.5.
        return (screenWidth / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static float getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name and returns 0 when that resource is
        // not found.
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getApplicationContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }


    public static int pxToDp(Context context,float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        // The int cast truncates after 0.5 is added, which rounds to the nearest value: 50 px at
        // density 3 gives 16.67 + 0.5 = 17.17, then 17.
        return (int) (pxValue / density + 0.5f);
    }

    public static void putDeviceInfo(Context context,JSONObject json) {
        try {
            // Several keys get empty strings; JsonUtils.put skips only null values, so these keys
            // are still written.
            JsonUtils.put(json, "auid", "");
            // The build fields and the package name sit in separate try blocks, so a failure in
            // one group still leaves the other group written.
            try {
                JsonUtils.put(json, "board", android.os.Build.BOARD);
                JsonUtils.put(json, "brand", android.os.Build.BRAND);
                JsonUtils.put(json, "device", android.os.Build.DEVICE);
                JsonUtils.put(json, "api", android.os.Build.VERSION.SDK_INT);
                JsonUtils.put(json, "model", android.os.Build.MODEL);
            } catch (Exception ex) {
            }
            try {
                JsonUtils.put(json, "pgname", context.getPackageName());
            } catch (Exception ex) {
            }
            
                JsonUtils.put(json, "iccid", "");
                JsonUtils.put(json, "imsi", "");
                JsonUtils.put(json, "imei", "");
            

        } catch (Exception ex) {
        }
    }

}
