/*
 * Splash screen flow posted by showSplash. It waits up to 30 seconds for AdManager to report
 * initialization, then either shows a splash ad through SplashAdLoader or starts the target
 * activity and finishes the splash one. In onResult, code 2 first triggers one more ad; after
 * that, and for codes 4 and 5, it moves on to the target.
 */
package ad.core;

import android.app.Activity;
import android.content.Intent;

import ad.api.AdCallback;
import ad.api.AdLoaderBuilder;
import ad.csj.SplashAdLoader;
import ad.util.JsonUtils;
import ad.util.Logger;

public class SplashAd
        implements Runnable, AdCallback {
    private Class     targetClass;
    private Activity  activity;
    private boolean   useCsj        = false;
    private boolean   secondRound   = false;

    public SplashAd(Activity act, Class target) {
        this.targetClass = target;
        this.activity = act;
        // These calls throw on a null activity or target, so the failure happens at construction
        // and not later.
        act.getPackageName();
        target.getClass();
    }

    @Override
    public void onResult(int code) {
        // useCsj only chooses the label in this log line.
        Logger.log((this.useCsj ? "穿山甲" : "广点通") + ">>" + code);
        if (code == 2) {
            if (!this.secondRound) {
                this.secondRound = true;
                buildRequest().show(this.activity);
            } else {
                jumpToTarget();
            }
        } else if (code == 4) {
            jumpToTarget();
        } else if (code == 5) {
            jumpToTarget();
        }
    }


    private AdLoaderBuilder buildRequest() {
        AdLoaderBuilder adLoader;
        adLoader = new SplashAdLoader();

        // appid adcode
        adLoader.putParam("appid", AdManager.getInstance().getString("adaid", ""))
                .putParam("adcode", AdManager.getInstance().getString("adkpid", ""));
        adLoader.setCallback(this);
        // Publishes this loader as AdManager.splashAdapter; each new build replaces it.
        AdManager.getInstance().splashAdapter = adLoader;
        Logger.log((this.secondRound ? "第二次" : "") + "使用穿山甲");
        return adLoader;
    }

    private void jumpToTarget() {
        this.activity.startActivity(new Intent(this.activity, this.targetClass));
        this.activity.finish();
    }

    private void loadAd() {
        try {
            // csj_sjs is a percentage with default 100. The random value truncates to 0..99, so
            // 100 always sets useCsj and 30 sets it about 30% of the time. It only affects the log
            // label.
            int csjPercent = AdManager.getInstance().getInt("csj_sjs", 100);
            if ((int) (Math.random() * 100.0D) < csjPercent) {
                this.useCsj = true;
            }
            boolean hasgdt = JsonUtils.getBoolean(AdManager.getInstance().getConfig(), "hasgdt", false);
            AdLoaderBuilder loader = null;
            // With hasgdt false, secondRound is set in advance, so a later code 2 goes straight to
            // the target.
            if (!hasgdt) {
                loader = buildRequest();
                this.useCsj = true;
                this.secondRound = true;
            } else {
                loader = buildRequest();
            }
            loader.show(this.activity);
        } catch (Exception e) {
            // Any failure while building or showing the ad moves on to the target, so the splash
            // screen is never left open.
            jumpToTarget();
        }
    }


    @Override
    public void run() {
        long start = System.currentTimeMillis();
        AdManager mgr = AdManager.getInstance();
        try {
            // Polls every 100 ms and gives up after 30,000 ms. If the config never becomes
            // initialized, the user goes straight to the target.
            while (!mgr.isInitialized()) {
                if (System.currentTimeMillis() - start > 30000)
                    break;
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        if (!mgr.isInitialized()) {
            jumpToTarget();
            return;
        }
        Logger.log("isAd>>>" + AdManager.getInstance().getConfig().toString());
        boolean isAd = JsonUtils.getBoolean(AdManager.getInstance().getConfig(), "isad", false);
        if (!isAd) {
            jumpToTarget();
            return;
        }
        loadAd();
    }
}
