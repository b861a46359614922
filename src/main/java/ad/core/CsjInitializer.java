/*
 * Singleton that initializes TTAdSdk once, using AdManager's adaid and adaname config values.
 * initWithContext stores the context and calls initSdk. getAdManager retries initialization lazily
 * and returns null while it still fails. The initialized flag is set right after init and reset if
 * the asynchronous start reports failure, so the next getAdManager call tries again.
 */
package ad.core;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import ad.api.AdConfig;
import ad.util.Logger;

public class CsjInitializer {
    private Context context = null;
    private static CsjInitializer instances = new CsjInitializer();
    private boolean initialized = false;

    public static CsjInitializer getInstance() {
        return instances;
    }


    /**
     * Returns null when either value is missing or empty. initSdk then skips init and leaves
     * initialized false.
     */
    private TTAdConfig buildAdConfig() {
        String appid = AdManager.getInstance().getString("adaid", "");
        String appname = AdManager.getInstance().getString("adaname", "");
        Logger.log("穿山甲广告使用信息:" + appid + "," + appname);
        if (appid == null || appid.equals("") || appname == null || appname.equals("")) {
            Logger.log("A" + "####9002");
            return null;
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appid)
                .appName(appname)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType()
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public String getDevOaid() {
                        return AdConfig.oaid_num;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public String getMacAddress() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }


                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }


                });
        return builder.build();
    }


    public void initSdk() {
        try {

            // Without a context from initWithContext this does nothing. Once initialized, repeat
            // calls are no-ops.
            if (this.context == null) {
                Logger.log("Test>>" + this.context + ">>>is null Context");
                return;
            }
            if (!this.initialized) {

                Logger.log("Test>>" + this.context);
                TTAdConfig config = buildAdConfig();
                if (config != null) {
                    TTAdSdk.init(this.context, config);
                    // The flag is set before start completes. getAdManager can therefore return
                    // the manager before success is reported.
                    this.initialized = true;
                    TTAdSdk.start(new TTAdSdk.Callback() {
                        @Override
                        public void success() {
                            Log.d("CSJUnitTest", "初始化SDK成功");
                        }

                        @Override
                        public void fail(int code, String msg) {
                            Log.d("CSJUnitTest", "初始化SDK失败");
                            // Clearing the flag here lets the next getAdManager call run initSdk
                            // again.
                            initialized = false;
                        }
                    });
                    Logger.log("ta初始化成功!" );
                }
            }

        } catch (Exception e) {
            Logger.log("Tta初始化失败:" + e.getMessage());
        }
    }

    public TTAdManager getAdManager() {
        // Tries to initialize on demand and returns null when that still fails, for example
        // because adaid is missing.
        if (!this.initialized) {
            initSdk();
            if (!this.initialized) {
                return null;
            }
        }
        return TTAdSdk.getAdManager();
    }

    public void initWithContext(Context context) {
        // The context is replaced on every call, but the SDK is initialized only on the first call
        // that succeeds.
        this.context = context;
        initSdk();
    }

}
