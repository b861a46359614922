/*
 * Reports whether one ad SDK class can be loaded by name at run time; any exception while loading
 * it yields false.
 */
package ad.util;

public class AdSdkChecker {
    public static boolean hasAdSdk() {
        boolean found = false;
        try {
            Class.forName("com.qq.e.ads.nativ.ADSize");
            Logger.log("包含广点通广告....");
            found = true;
        } catch (Exception e) {
        }
        if (found) {
            return found;
        }
        Logger.log("不包含广点通广告....");
        return found;
    }
}
