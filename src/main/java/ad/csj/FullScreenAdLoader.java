/*
 * Loads one full-screen video ad through the ad SDK and shows it at once if the loading context
 * still leads to a live Activity. load checks the "isad" flag and the SDK manager, creates
 * adNative and calls loadFullScreenAd. The load callback stores the ad, reports 1, attaches the
 * show/close and download listeners and then shows it. Results go to the AdCallback through
 * notifyResult, with 2 on each failure path. The static AdConfig.Cping flag is true while the ad
 * is on screen.
 */
package ad.csj;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.HashMap;
import java.util.Map;

import ad.api.AdCallback;
import ad.api.AdConfig;
import ad.api.AdLoader;
import ad.core.AdManager;
import ad.core.CsjInitializer;
import ad.util.JsonUtils;
import ad.util.Logger;
import ad.util.MapUtils;

public class FullScreenAdLoader implements AdLoader {
    public Context context=null;
    public AdCallback listener;
    /**
     * Filled by putParam; only "adcode" is read here, defaulting to an empty string.
     */
    public Map params=new HashMap<>();
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;

    /**
     * Alive means non-null, not destroyed and not finishing, so a null result from findActivity
     * counts as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Walks ContextWrapper base contexts recursively until it reaches an Activity. A null context,
     * a destroyed or finishing Activity, or a chain that ends in a non-wrapper context all give
     * null. For example, a ContextThemeWrapper around a live Activity returns that Activity.
     */
    public static Activity findActivity(Context context) {
        if (null == context) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return null;
            }
            return activity;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
    @Override
    public void putParam(String key,Object val) {
        MapUtils.put(params,key,val);
    }
    @Override
    public void setCallback(AdCallback listener) {
        this.listener=listener;
    }
    @Override
    public void load(Context context) {
        this.context=context;
        try{
            // A false or missing "isad" returns with no callback. A missing manager, or any
            // exception in this block, reports 2.
            if (!JsonUtils.getBoolean(AdManager.getInstance().getConfig(), "isad", false)) return;
            TTAdManager ttAdManager = CsjInitializer.getInstance().getAdManager();
            if(ttAdManager==null){
                notifyResult(2);
                return;
            }
            Glide.with(context);
            adNative=ttAdManager.createAdNative(context);
            loadFullScreenAd();
        }catch(Exception ignored){
            notifyResult(2);
        }
    }

    /**
     * Only drops the reference to the stored ad; no SDK method is called on it.
     */
    @Override
    public void destroy() {
        if (null != fullScreenAd) {

            fullScreenAd = null;
        }
        fullScreenAd = null;
    }

    /**
     * Uses TTAdLoadType.LOAD and a fixed 500 by 500 express size. adNative must already have been
     * created by load.
     */
    public final void loadFullScreenAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(MapUtils.getString(params,"adcode",""))
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(500, 500)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("CsjCpBean", "Callback --> " + "onError: " + code +", "+message);
                notifyResult(2);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("CsjCpBean", "Callback --> onFullScreenVideoAdLoad");
                // A null ad counts as a failure and reports 2.
                if(ad==null){
                    notifyResult(2);
                    return;
                }
                //清除原来的ad
                if (null != fullScreenAd) {
                    fullScreenAd = null;
                }
                fullScreenAd = ad;
                Logger.log("插屏:"+fullScreenAd.toString());
                //加载成功
                notifyResult(1);
                //设置插屏的交互监听
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Cping is a shared static flag: it is set when the ad shows and cleared
                        // when it closes.
                        AdConfig.Cping=true;
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        AdConfig.Cping=false;
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                //设置下载监听
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
                // findActivity is evaluated twice, once for the liveness check and once for the
                // show call. After showing, fullScreenAd is nulled. When no live Activity is
                // found, the ad stays stored and is not shown.
                if(null!=fullScreenAd){
                    // findActivity unwraps a ContextWrapper to the activity it holds.
                    if(isActivityAlive(findActivity(context))){
                        fullScreenAd.showFullScreenVideoAd(findActivity(context), TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
                        fullScreenAd = null;
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * Reads the listener once into a local and skips the call when no callback is set.
     */
    public void notifyResult(int code){
        AdCallback cb=this.listener;
        if(null!=cb){
            cb.onResult(code);
        }
    }
}
