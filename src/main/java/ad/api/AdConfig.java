/*
 * Process-wide ad settings kept in static fields, plus the config server's address.
 */
package ad.api;

import ad.util.DeviceInfo;

public class AdConfig {
    /** True while a full-screen ad is showing. */
    public static boolean Cping = false;
    public static String oaid_num = "";
    /**
     * Set once, at class initialization.
     */
    public static final int VER = DeviceInfo.getSdkVersion();

    /** The ad config server's address. */
    public static String buildUrl() {
        return "http://config.example/ad/config";
    }
}
