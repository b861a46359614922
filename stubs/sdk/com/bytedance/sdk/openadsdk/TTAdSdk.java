// Stand-in for the ad SDK (an outside ad service, not rebuilt): serves a plain placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config != null) {
            callback.success();
        } else {
            callback.fail(4000, "not initialised");
        }
    }

    public static TTAdManager getAdManager() {
        return config == null ? null : new TTAdManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
