/*
 * Singleton that holds the app's ad configuration as a JSONObject and starts banner, interstitial
 * and splash requests by posting Runnables to the main thread. init must run first. It stores the
 * application context, asks for the OAID in the background, calls loadConfig, and registers
 * lifecycle callbacks. Those callbacks track the current activity and, when an activity is
 * destroyed, release the loaders stored under its class name. loadConfig reads a cached file and
 * refreshes it from a remote endpoint at most once per interval, then sets the initialized flag
 * that SplashAd polls. The ad Runnables read config flags such as isad and hasgdt from this one
 * shared object.
 */
package ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import ad.api.AdConfig;
import ad.api.AdLoader;
import ad.api.AdLoaderBuilder;
import ad.api.BaseAdContainer;
import ad.api.SuccessCallback;
import ad.util.AdSdkChecker;
import ad.util.ByteCallback;
import ad.util.DeviceInfo;
import ad.util.FileStore;
import ad.util.HttpRequest;
import ad.util.JsonUtils;
import ad.util.Logger;
import ad.util.MapUtils;

public class AdManager {
    /**
     * Created eagerly, so every ad class reaches the same config and contexts through getInstance
     * without any setup order of its own.
     */
    private static AdManager instance = new AdManager();
    /**
     * appContext is set once by init, while activityContext follows the lifecycle callbacks;
     * getContext prefers the activity when one is current.
     */
    Context appContext = null;
    Context activityContext = null;

    /**
     * SplashAd.buildRequest assigns this on each build, so it always holds the most recently built
     * splash loader.
     */
    AdLoaderBuilder splashAdapter = null;
    /**
     * Both maps are keyed by the hosting activity's class name. A second request from the same
     * activity class replaces the earlier entry, and release removes entries by that same key.
     */
    private Map<String, AdLoader>       interstitials = new HashMap<>();
    private Map<String, BaseAdContainer> banners       = new HashMap<>();
    /**
     * Starts true so the first showInterstitial passes. showInterstitial clears it and
     * InterstitialAd.run sets it again through markReady.
     */
    boolean ready =true;
    JSONObject config = null;
    /**
     * Empty until the first loadConfig, which derives the name once from the app key; saveConfig
     * writes back to the same name.
     */
    private String configFileName = "";
    private boolean initialized = false;
    public static AdManager getInstance() {
        return instance;
    }

    public void putBanner(String key,BaseAdContainer container)
    {
        banners.put(key, container);
    }

    public void putInterstitial(String key,AdLoader loader)
    {
        interstitials.put(key, loader);
    }
    /**
     * Called from onActivityDestroyed with the activity's class name. Each map is handled in its
     * own try, so an exception from the interstitial loader does not stop the banner entry from
     * being removed.
     */
    private void release(String id)
    {
        Logger.logObject(this, "释放:" + id);
        try {
            AdLoader loader = interstitials.remove(id);
            if (loader != null) {
                loader.destroy();
            }
        } catch (Exception e) {

        }
        try {
            BaseAdContainer banner = banners.remove(id);
            if (banner != null) {
                banner.show();
            }
        }catch (Exception e) {

        }
    }
    public void markReady()
    {
        this.ready = true;
    }

    public int getInt(String key, int def)
    {
        // Reads from the shared config through JsonUtils and falls back to def for the key.
        return JsonUtils.getInt(config, key, def);
    }


    public String getString(String key, String def) {
        return JsonUtils.getString(config, key, def);
    }

    public Context getContext(){
        return activityContext==null?appContext:activityContext;
    }

    /**
     * 展示横幅
     */
    public void showBanner(Activity activity,Object... extra) {
         // extra is read as alternating name/value pairs. For example, ("w", 300, "h", 50) yields
         // w=300 and h=50. A pair is skipped when its name is not a String or its value is null.
         // With an odd length, the last name reads past the end of the array, and the exception
         // skips that pair.
         Map<String,Object> data = null;
        if (extra != null && extra.length >= 2) {
            data = new HashMap<String, Object>();
            for(int i =0 ; i < extra.length ;i+=2) {
                try{
                    String itemName = (String) extra[i];
                    Object value = extra[i+1];
                    // This call is here only to throw on a null value, so that the catch skips the
                    // pair.
                    value.toString();
                    MapUtils.put(data,itemName,value);
                    Logger.log("getDaBlsAd "+itemName+"="+value);
                }catch(Exception ex) {
                    continue;
                }
            }
        }
        BannerAd bannerAd = new BannerAd(activity,data);
        // Posting to the main looper runs the banner request on the UI thread, whatever thread the
        // caller is on.
        new Handler(Looper.getMainLooper()).post(bannerAd);

    }

    /**
     * 展示插屏
     */
    public void showInterstitial(Context activity) {
        // When AdConfig.Cping is true, interstitials are suppressed entirely.
        if (AdConfig.Cping) {
            return;
        }
        if (!this.ready) {
            Logger.log("上次插屏未结束");
            return;
        }
        // The flag is cleared before posting, so a second call made before InterstitialAd.run
        // executes is rejected as still in progress.
        this.ready = false;
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        new Handler(Looper.getMainLooper()).post(interstitialAd);

    }

    public void showSplash(Activity activity, Class target) {
        SplashAd splashAd = new SplashAd(activity, target);
        new Handler((Looper.getMainLooper())).post(splashAd);
    }

    public AdLoaderBuilder getSplashAdapter() {
        return splashAdapter;
    }

    Context setActivityContext(Context activityContext) {
        // Returns the assigned value; the method is package-private because the lifecycle
        // callbacks below use it.
        return this.activityContext = activityContext;
    }

    public void init(Context appContext, String channel, SuccessCallback onSuccess) {
        this.appContext = appContext;

        // 获取设备 oaid
        UMConfigure.getOaid(this.appContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                AdConfig.oaid_num = oaid;
            }
        });

        // The config load starts before the lifecycle callbacks are registered. The remote path
        // finishes later, on its callback.
        loadConfig("APP_KEY_PLACEHOLDER", channel, onSuccess);

        try
        {
            ((Application)this.appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Created, started and resumed all make that activity current, so the latest
                    // one to reach any of these states wins.
                    setActivityContext(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    setActivityContext(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    setActivityContext(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    release(activity.getClass().getName());
                    // activityContext is cleared only when it is the destroyed activity, so
                    // destroying a background activity keeps the foreground one.
                    if (activityContext == activity) setActivityContext(null);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

            });
        }catch(Exception e)
        {


        }
    }


    public void loadConfig(String pid, String channel, SuccessCallback cback) {

        // The first call sets the file name from the last four characters of pid when it is longer
        // than 5 characters. For example, "abcd123456" gives "3456.zd". A shorter or null pid
        // gives "dtt.zd".
        if (this.configFileName != null &&  this.configFileName.equals("")) {
            if (pid != null && pid.length() > 5) {
                this.configFileName = pid.substring(pid.length() - 4) + ".zd";
            } else {
                this.configFileName = "dtt.zd";
            }
        }

        // Only the first call reads the file; later calls reuse the config already in memory.
        if (this.config == null) {
            try {
                byte[] stored = FileStore.readFile(this.appContext, this.configFileName);
                // A file of 5 bytes or fewer counts as no config. A read or parse failure leaves
                // config null, and it is then replaced by an empty object.
                if (stored.length > 5) {
                    String json = new String(stored);
                    this.config = new JSONObject(json);
                    Logger.log("读取配置文件:" + this.config.toString());
                }
            } catch (Exception e) {}
            if (this.config == null) {
                this.config = new JSONObject();
            } else {
                // When the stored config has isdebug set to true, everything is discarded except
                // sethaop. Since lreqt is dropped too, a remote fetch follows.
                if (JsonUtils.getBoolean(this.config, "isdebug", false)) {
                    boolean sethaop = JsonUtils.getBoolean(this.config, "sethaop", false);
                    this.config = new JSONObject();
                    if (sethaop) {
                        JsonUtils.put(this.config, "sethaop", true);
                        Logger.log("Test>>已经好评过....");
                    }
                    Logger.log("Test>>进入调试模式....");
                }
            }
        }

        // These three keys are overwritten on every call, after any cached values have been
        // loaded.
        JsonUtils.put(this.config, "appkey", pid);
        JsonUtils.put(this.config, "channel", channel);
        JsonUtils.put(this.config, "hasgdt", AdSdkChecker.hasAdSdk());
        Logger.log("Test>>进入调试模式...." + JsonUtils.getInt(this.config, "lreqt", 0));
        // zqt is an interval in minutes, default 30, which is 30*1000*60 = 1,800,000 ms. It is
        // compared with the time since lreqt. When lreqt is absent it reads as 0, so the request
        // is always sent.
        int intervalMinutes = JsonUtils.getInt(this.config, "zqt", 30);
        if(System.currentTimeMillis() - JsonUtils.getInt(this.config, "lreqt", 0) > intervalMinutes * 1000 * 60) {
        // The callback merges the response, saves it, marks the manager initialized, starts the
        // SDK if isad is set, and then calls cback. SplashAd's polling ends once the flag is set.
        new HttpRequest().sendAsync(AdConfig.buildUrl(), buildParamString(), 60, new ByteCallback() {
                    @Override
                    public void onResult(byte[] result) {
                        AdManager.this.parseResponse(result);
                        // The merged config is persisted so a later launch within the interval can
                        // take the local branch.
                        AdManager.this.saveConfig();
                        AdManager.this.setInitialized(true);
                        try {
                            // isad is read after the merge, so a value sent by the server decides
                            // whether the SDK starts.
                            boolean isad = JsonUtils.getBoolean(getInstance().getConfig(), "isad", false);
                            if (isad) {
                                CsjInitializer.getInstance().initWithContext(AdManager.this.appContext);
                                Logger.log("INIt:online");
                            }
                        } catch (Exception e) {

                        }
                        if (cback != null) {
                            cback.success();
                        }
                    }
                });
        }
        else{

            // Local branch: the cached config is used as is. It is marked initialized right away
            // and the SDK is started if isad is set.
            AdManager.this.setInitialized(true);

            try {
                boolean isad = JsonUtils.getBoolean(getInstance().getConfig(), "isad", false);
                if (isad) {
                    CsjInitializer.getInstance().initWithContext(appContext);
                    Logger.log("INIt:local");
                }
            } catch (Exception e) {

            }
            if (cback != null) {
                cback.success();
            }
        }
    }


    public JSONObject getConfig() {
        return this.config;
    }

    private String buildParamString() {
        AdManager mgr = AdManager.getInstance();

        // DeviceInfo.putDeviceInfo first writes device fields into the shared config, and the
        // getString calls below then read them back from it. The string starts with "&", and its
        // fields follow a fixed order.
        DeviceInfo.putDeviceInfo(mgr.getContext(), mgr.getConfig());
        StringBuffer sb = new StringBuffer();
        sb.append("&imsi=");
        sb.append(mgr.getString("imsi", ""));
        sb.append("&iccid=");
        sb.append(mgr.getString("iccid", ""));
        sb.append("&imei=");
        sb.append(mgr.getString("imei", ""));
        sb.append("&t=");
        sb.append(System.currentTimeMillis());
        sb.append("&channel=");
        sb.append(mgr.getString("channel", ""));
        sb.append("&appid=");
        sb.append(mgr.getString("appkey", ""));
        sb.append("&mode=");
        sb.append(mgr.getString("mode", ""));
        sb.append("&osv=");
        sb.append(mgr.getString("api", ""));
        sb.append("&brand=");
        sb.append(mgr.getString("brand", ""));
        sb.append("&device=");
        sb.append(mgr.getString("device", ""));
        sb.append("&board=");
        sb.append(mgr.getString("board", ""));
        sb.append("&pgname=");
        sb.append(mgr.getString("pgname", ""));
        sb.append("&auid=");
        sb.append(mgr.getString("auid", ""));
        sb.append("&ct=");
        // count and ncount are read as integers with default 0; parseResponse resets ncount when
        // cleancs is true.
        sb.append(mgr.getInt("count", 0));
        sb.append("&nct=");
        sb.append(mgr.getInt("ncount", 0));
        sb.append("&sdkv=");
        sb.append(AdConfig.VER);
        sb.append("&pd=");
        sb.append(DeviceInfo.getBuildNumber());
        Logger.log("getParamStr:" + sb.toString());
        return sb.toString();
    }

    /**
     * The payload is Base64-decoded when possible. Every byte is then XORed in place with
     * DeviceInfo.getBuildNumber(), the result is decoded as UTF-8 JSON, and its keys are merged
     * into the shared config.
     */
    private void parseResponse(byte[] result) {
        byte[] res = result;
        try {
            res = Base64.decode(result, Base64.DEFAULT);
        } catch (Exception e) {
            // 解码失败时继续使用原始数据
            try {
                Logger.log(e.getMessage());
            } catch (Exception ex) {
                return;
            }
        }
        String json;
        try {
            for (int i = 0; i < res.length; i++) {
                // When the Base64 decode failed, res is the caller's array itself, so this XOR
                // also changes result.
                res[i] = (byte) (res[i] ^ DeviceInfo.getBuildNumber());
            }
            json = new String(res, "utf-8");
            Logger.log("Get>>>getHttpData" + json);
            JSONObject response = new JSONObject(json);
            Iterator<String> keys = response.keys();
            while (keys.hasNext()) {
                try {
                    String key = keys.next();
                    // cleancs is a command, not a stored value: when true, it resets ncount and
                    // fcount to 0.
                    if (key.equals("cleancs")) {
                        boolean clean = JsonUtils.getBoolean(response, key, false);
                        if (clean) {
                            JsonUtils.put(this.config, "ncount", 0);
                            JsonUtils.put(this.config, "fcount", 0);
                        }
                    } else {
                        String val = JsonUtils.getString(response, key, "");
                        // Every other key is stored as the string from JsonUtils.getString. An
                        // empty ism is skipped, so ism keeps its earlier value.
                        if (!key.equals("ism") || !val.equals("")) {
                            JsonUtils.put(this.config, key, val);
                            Logger.log("getUrlData:" + key + "=[" + val + "]");
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }  catch (Exception e) {}

    }



    public boolean isInitialized() {
        // Logs on every call, including the repeated polls from SplashAd.run.
        Logger.log("INIt:online"+this.initialized);
        return this.initialized;
    }
    public void saveConfig() {
        try {
            // Needs loadConfig to have set the file name and config first. Any failure, such as a
            // null config, is ignored.
            FileStore.writeFile(this.appContext, this.configFileName, this.config.toString().getBytes("utf-8"));
        } catch (Exception e) {

        }
    }
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
