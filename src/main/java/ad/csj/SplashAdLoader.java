/*
 * Shows a full-screen splash ad from the ad SDK in a white FrameLayout that replaces the given
 * Activity's content. show(Activity) builds the container, queues a 3-second timeout message on
 * timeoutHandler, measures the screen for the slot sizes and calls loadSplashAd, passing this
 * object as the SDK listener. onSplashRenderSuccess cancels the timeout, puts the splash view into
 * the container and attaches the show, click and close listeners. Every notifyResult call sets
 * finished, which isReady returns, while callbackArrived decides whether the timeout message
 * reports 2.
 */
package ad.csj;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.HashMap;
import java.util.Map;

import ad.api.AdCallback;
import ad.api.AdLoaderBuilder;
import ad.core.AdManager;
import ad.core.CsjInitializer;
import ad.util.DeviceInfo;
import ad.util.JsonUtils;
import ad.util.Logger;
import ad.util.MapUtils;

public class SplashAdLoader implements AdLoaderBuilder,WeakHandler.HandlerOwner,TTAdNative.CSJSplashAdListener {

    /**
     * Set only by destroy; hide does its work only after destroy has run.
     */
    public boolean destroyed;
    public AdCallback listener;

    public Activity activity;
    public FrameLayout container;
    public TTAdNative adNative;
    /**
     * Holds this loader weakly, so a queued timeout message does not keep the loader alive; a
     * collected loader receives no timeout.
     */
    public final WeakHandler timeoutHandler = new WeakHandler(this);
    public Map params=new HashMap<>();
    /**
     * Becomes true after any result code, failures included, so isReady means that some result was
     * reported, not that an ad is visible.
     */
    public boolean finished=false;
    public int imageWidth,imageHeight;
    public float expressWidth,expressHeight;
    public boolean callbackArrived;
    @Override
    public AdLoaderBuilder putParam(String key, Object value) {
        MapUtils.put(params,key,value);
        return this;
    }
    @Override
    public void setCallback(AdCallback listener) {
        this.listener = listener;

    }

    @Override
    public void show(Activity activity) {
        // A false or missing "isad" returns with no callback and no change to the Activity. A
        // missing SDK manager reports 2 before the Activity is touched.
        if (!JsonUtils.getBoolean(AdManager.getInstance().getConfig(), "isad", false)) return;
        TTAdManager ttAdManager = CsjInitializer.getInstance().getAdManager();
        if(ttAdManager==null){
            notifyResult(2);
            return;
        }
        this.activity=activity;
        try{
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            container=new FrameLayout(activity);
            container.setLayoutParams(layoutParams);
            container.setBackgroundColor(Color.WHITE);
            // setContentView replaces the whole Activity layout with the container, so the splash
            // view becomes its only content.
            activity.setContentView(container);
            adNative=ttAdManager.createAdNative(this.activity);
            //定时缓冲,3秒后没有回调，代表超时了
            timeoutHandler.sendEmptyMessageDelayed(1, 3000);

            // Image size is in pixels, using screen width and total height. Express size is in dp,
            // with the height converted from that same pixel total.
            imageWidth= DeviceInfo.getScreenWidth(this.activity);
            imageHeight= DeviceInfo.getTotalHeight(this.activity);
            expressWidth=DeviceInfo.getScreenWidthDp(this.activity);
            expressHeight=DeviceInfo.pxToDp(this.activity,imageHeight);
            loadSplashAd();
        }catch(Exception e){
            // When an exception occurs after the timeout was queued, the message still fires
            // later, and because callbackArrived is still false it reports 2 a second time.
            notifyResult(2);
            Logger.log("开屏错误:"+e.getMessage());
        }
    }
    @Override
    public void onHandleMessage(Message msg) {
        // Only what == 1, the message queued in show, is handled.
        if (msg.what == 1) {
            // callbackArrived is set by the success callback as well as the failure ones, so
            // the timeout reports 2 only when no load or render callback has arrived.
            if (!callbackArrived){
                Logger.log("穿山甲开屏广告超时");
                notifyResult(2);
            }
        }
    }
    @Override
    public void destroy() {
        destroyed=true;
    }
    /**
     * Removes pending timeout messages and reports 4, but only if destroy was called earlier;
     * otherwise it does nothing.
     */
    @Override
    public void hide() {
        if(destroyed){
            timeoutHandler.removeCallbacksAndMessages(null);
            notifyResult(4);
        }
    }
    @Override
    public boolean isReady() {
        return finished;
    }

    public final void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                //广告代码位 ID
                .setCodeId(MapUtils.getString(params,"adcode",""))
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //图片尺寸，单位px
                .setImageAcceptedSize(imageWidth, imageHeight)
                //模板广告尺寸，单位dp
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        Logger.log("加载广告:"+MapUtils.getString(params,"adcode",""));
        // The SDK gets its own 3000 ms timeout next to the handler's 3-second one, and calls back
        // this loader.
        adNative.loadSplashAd(adSlot, this, 3000);
    }

    public final void notifyResult(int code){
        // finished is set before the callback runs, so isReady already returns true inside the
        // callback.
        this.finished=true;
        AdCallback cb=this.listener;
        if(null!=cb){
            cb.onResult(code);
        }
    }
    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
    }
    @Override
    public void onSplashLoadFail(CSJAdError error) {
        callbackArrived=true;
        notifyResult(2);
    }
    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        callbackArrived=true;
        notifyResult(2);
    }
    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        // Once callbackArrived is set, a later timeout message reports nothing, even when this
        // method then reports 2.
        callbackArrived=true;
        if (ad == null) {
            notifyResult(2);
            return;
        }
        View view=ad.getSplashView();
        if(view==null){
            notifyResult(2);
            return;
        }
        //清除handler
        timeoutHandler.removeCallbacksAndMessages(null);
        //显示开屏广告
        notifyResult(1);
        // Result 1 goes out before the view is attached. removeAllViews then leaves the container
        // holding only this splash view.
        container.removeAllViews();
        container.addView(view);

        //设置下载监听
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new SplashDownloadListener());
        }
        //设置广告事件监听
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                // Show, click and close report 7, 3 and 5 respectively, each also setting finished
                // again.
                notifyResult(7);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                notifyResult(3);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                notifyResult(5);
            }
        });
        }
    /**
     * Sets mHasShowDownloadActive on the first onDownloadActive call and ignores every other
     * download event.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        public boolean mHasShowDownloadActive = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
            }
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
    }
}
