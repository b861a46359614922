/*
 * Banner request posted by showBanner. When isad is true, it loads a banner through
 * BannerAdLoader, passes the extras under "mapdata", and listens for the result. If hasgdt is
 * false, retried is set up front, so no second attempt happens. Otherwise, result code 2 triggers
 * one retry with a fresh loader. The first loader is registered in AdManager under the activity's
 * class name, so release finds it when that activity is destroyed.
 */
package ad.core;

import android.content.Context;

import java.util.Map;

import ad.api.AdCallback;
import ad.api.BaseAdContainer;
import ad.csj.BannerAdLoader;
import ad.util.JsonUtils;
import ad.util.Logger;

public class BannerAd implements Runnable, AdCallback {
    private Context context;
    private Map      extras   = null;
    private boolean  retried  = false;

    public BannerAd(Context activity, Map extras) {
        this.extras = extras;
        this.context = activity;
    }

    @Override
    public void onResult(int code) {
        Logger.log("BannerCode>>>" + code);
        // Only result code 2 leads to a single retry. The retry's loader is not passed to
        // putBanner.
        if (code == 2 && !this.retried) {
            this.retried = true;
            Logger.log("插屏二次选择");
            BaseAdContainer loader = buildRequest();
            loader.put("mapdata", this.extras);
            loader.setListener(this);
            loader.load(this.context);
        }

    }

    private BaseAdContainer buildRequest() {
        BaseAdContainer adLoader;
        adLoader = new BannerAdLoader();

        // appid adcode
        adLoader.put("appid", AdManager.getInstance().getString("adaid", ""));

        // adblid may hold several ids joined by "+", and only the part before the first "+" is
        // used. For example, "111+222" becomes "111".
        String adcode = AdManager.getInstance().getString("adblid", "");
        if (adcode.contains("+")) {
            adcode = adcode.substring(0, adcode.indexOf("+"));
        }
        adLoader.put("adcode", adcode);
        Logger.log("使用穿山甲bls");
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
        BaseAdContainer loader = null;
        // Both branches build the same loader. They differ only in whether a retry is allowed and
        // whether csj_bl_bool is set to false.
        if (!hasgdt) {
            loader = buildRequest();
            retried = true;
        } else {
            loader = buildRequest();
            JsonUtils.put(mgr.getConfig(), "csj_bl_bool", false);
        }
        loader.put("mapdata",extras);
        loader.setListener(this);
        loader.load(this.context);
        // The registry key is the activity's class name, matching the key release receives from
        // onActivityDestroyed.
        String key = this.context.getClass().getName();
        mgr.putBanner(key, loader);
    }
}
