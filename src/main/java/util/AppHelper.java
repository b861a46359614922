/*
 * App-level helpers. getChannel reads a manifest meta-data value and falls back when it is
 * missing, and both lifecycle hooks ask the AdManager singleton to show an interstitial for the
 * given activity.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norrotro.castscreen.MainApp;

import ad.core.AdManager;

public class AppHelper {
    /** The channel from the manifest's UMENG_CHANNEL meta-data, else MainApp.INITCHANNEL. */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled; without it the bundle is null and
            // the fallback is used.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            if (channel != null && !channel.isEmpty()) {
                return channel;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when the package lookup fails, when metaData is missing, or when the value is
        // null or empty.
        return MainApp.INITCHANNEL;
    }

    public static void onAppForeground(Activity activity) {
        AdManager.getInstance().showInterstitial(activity);
    }

    public static void onMainCreate(Activity activity) {
        AdManager.getInstance().showInterstitial(activity);
    }
}
