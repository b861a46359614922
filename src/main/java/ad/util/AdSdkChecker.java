package ad.util;

public class AdSdkChecker {
    /**
     * True only when the named class loads; ClassNotFoundException yields false.
     */
    public static boolean hasAdSdk() {
        boolean bool = false;
        try {
            Class.forName("com.qq.e.ads.nativ.ADSize");
            Logger.log("包含广点通广告....");
            bool = true;
        } catch (Exception e) {
        }
        if (bool) {
            return bool;
        }
        Logger.log("不包含广点通广告....");
        return bool;
    }
}
