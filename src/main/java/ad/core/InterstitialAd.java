/*
 * Interstitial request posted by showInterstitial. When isad is true, it loads a full-screen ad
 * through FullScreenAdLoader with adaid and adcpid and registers the loader under the activity's
 * class name. It then calls markReady so the next showInterstitial can pass. Result code 2
 * triggers one retry, but only when hasgdt is true.
 */
package ad.core;

import android.content.Context;

import ad.api.AdCallback;
import ad.api.AdLoader;
import ad.csj.FullScreenAdLoader;
import ad.util.JsonUtils;
import ad.util.Logger;

public class InterstitialAd
        implements Runnable, AdCallback {
    private Context context;
    private boolean retried = false;

    public InterstitialAd(Context activity) {
        this.context = activity;
    }

    @Override
    public void onResult(int code) {
        Logger.log("Code>>>" + code);
        // A retry happens once and only for code 2. The retry's loader is not registered with
        // putInterstitial.
        if (code == 2 && !this.retried) {
            this.retried = true;
            Logger.log("插屏二次选择");
            AdLoader loader = buildRequest();
            loader.setCallback(this);
            loader.load(this.context);
        }
    }


    private AdLoader buildRequest() {
        AdLoader adLoader;
        adLoader = new FullScreenAdLoader();

        // appid adcode
        adLoader.putParam("appid", AdManager.getInstance().getString("adaid", ""));

        // Only the part of adcpid before the first "+" is used. For example, "555+666" becomes
        // "555".
        String adcode = AdManager.getInstance().getString("adcpid", "");
        if (adcode.contains("+")) {
            adcode = adcode.substring(0, adcode.indexOf("+"));
        }
        adLoader.putParam("adcode", adcode);
        Logger.log("使用穿山甲");
        return adLoader;
    }

    @Override
    public void run() {
        boolean isAd = JsonUtils.getBoolean(AdManager.getInstance().getConfig(), "isad", false);
        if (!isAd) {
            return;
        }
        AdManager mgr = AdManager.getInstance();
        boolean hasgdt = JsonUtils.getBoolean(AdManager.getInstance().getConfig(), "hasgdt", false);
        AdLoader loader = null;
        // Both branches build the same loader. With hasgdt false no retry is allowed; otherwise
        // csj_cp_bool is set to false.
        if (!hasgdt) {
                loader = buildRequest();
                retried = true;
        } else {
            loader = buildRequest();
            JsonUtils.put(mgr.getConfig(), "csj_cp_bool", false);
        }

        loader.setCallback(this);
        loader.load(this.context);
        String key = this.context.getClass().getName();
        mgr.putInterstitial(key, loader);
        // Readiness returns as soon as the load starts, not when the ad closes.
        mgr.markReady();
    }

}
