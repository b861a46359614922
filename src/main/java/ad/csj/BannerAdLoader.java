/*
 * Loads one banner express ad through the ad SDK and places its rendered view into the container
 * held by BaseAdContainer. load(Context) checks the global "isad" flag and the SDK manager, binds
 * the container, creates adNative and then calls loadBannerAd. The load callback swaps in the new
 * ad and calls setInteractionListeners, which adds the view once rendering succeeds and wires the
 * dislike and download callbacks. Progress goes out through notifyCode as small integer codes,
 * with 2 on each load failure path. context, params, frame, clear, addView and notifyCode are
 * inherited, and load must run first because it stores context and creates adNative.
 */
package ad.csj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.api.BaseAdContainer;
import ad.core.AdManager;
import ad.core.CsjInitializer;
import ad.util.JsonUtils;
import ad.util.Logger;
import ad.util.MapUtils;

public class BannerAdLoader extends BaseAdContainer {
    /**
     * Created in load from the SDK manager, so loadBannerAd requires load to have run first.
     */
    public TTAdNative adNative;
    /**
     * The ad currently rendered or shown; a new successful load destroys the previous one before
     * replacing it, and show() destroys and nulls it.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Set on the first onDownloadActive and never reset in this class, so the download-progress
     * log line appears at most once per loader instance.
     */
    public boolean downloading=false;

    /**
     * With isDialog true, a DislikeDialog is installed only when the ad supplies a non-empty
     * filter word list; otherwise the SDK default stays. With false, the SDK's own dislike
     * callback is registered, which needs context to be an Activity because of the cast. In both
     * branches a chosen reason calls clear() to remove the banner view. setInteractionListeners
     * always passes false.
     */
    public final void setupDislike(TTNativeExpressAd expressAd,boolean isDialog){
        if(isDialog){
            DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
            if (dislikeInfo!=null){
                List<FilterWord> filterWords=dislikeInfo.getFilterWords();
                if (filterWords!=null&&!filterWords.isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(context,filterWords);
                    dislikeDialog.setListener(new DislikeDialog.FilterSelectListener() {
                        @Override
                        public void onFilterSelected(FilterWord filterWord) {
                            clear();
                        }
                    });
                    expressAd.setDislikeDialog(dislikeDialog);
                }
            }
        }else{
            expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    clear();
                }

                @Override
                public void onCancel() {
                    Logger.log("Test>>点击取消");
                }
            });
        }
    }

    /**
     * Builds a slot for a single ad. adcode defaults to an empty string, and the express size
     * falls back to 600 by 200 when the "width" and "hight" keys are absent, so callers must use
     * the key "hight" as written.
     */
    public final void loadBannerAd() {
        Logger.log("加载Bls:"+MapUtils.getString(params,"adcode",""));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(MapUtils.getString(params,"adcode",""))
                .setSupportDeepLink(true)
                .setAdCount(1)
                //建议期望模板广告view的size
                .setExpressViewAcceptedSize(MapUtils.getInt(params,"width",600),MapUtils.getInt(params,"hight",200))
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error reports 2 and leaves any current ad untouched.
                notifyCode(2);
                Logger.log("加载Bls onError:"+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list, or a null first element, counts as a failure and reports 2
                // without replacing the current ad.
                if (ads == null || ads.size() == 0 || ads.get(0) == null){
                    notifyCode(2);
                    return;
                }
                try{
                    // The old ad is destroyed before the new one is stored, so only one native ad
                    // is held. If destroy throws, the catch reports 2 and the new ad is not
                    // stored.
                    if(null!=expressAd){
                        expressAd.destroy();
                        expressAd=null;
                    }
                    //获取广告
                    expressAd = ads.get(0);

                    // Code 1 is reported as soon as the ad is stored, before listeners are set and
                    // before render. The view itself is added later in onRenderSuccess, which
                    // reports 3.
                    notifyCode(1);
                    setInteractionListeners(expressAd);
                    //渲染
                    expressAd.render();
                }catch (Exception e){
                    notifyCode(2);
                }

            }
        });
    }

    /**
     * Releases the current ad: frame is nulled and expressAd is destroyed and cleared, with any
     * exception swallowed. load checks frame again after bindContainer and reports 6 if it is
     * still null.
     */
    @Override
    public void show() {
        try{
            //清理原来广告
            frame=null;
            if(null!=expressAd){
                expressAd.destroy();
            }
            expressAd=null;
        }catch(Exception ignored){

        }

    }

    @Override
    public void load(Context context) {
        this.context=context;
        try{
            // A false or missing "isad" returns with no callback at all. Only a missing SDK
            // manager reports 2, and exceptions later in this block are swallowed without a
            // report.
            if (!JsonUtils.getBoolean(AdManager.getInstance().getConfig(), "isad", false)) return;
            TTAdManager ttAdManager = CsjInitializer.getInstance().getAdManager();
            if(ttAdManager==null){
                notifyCode(2);
                return;
            }
            // The container is resolved before any SDK object is created, so a missing container
            // stops the load with code 6.
            bindContainer();
            if(frame==null){
                notifyCode(6);
                Logger.log("未找到Banner容器!");
                return;
            }
            Glide.with(context);
            adNative=ttAdManager.createAdNative(context);
            loadBannerAd();
        }catch(Exception ignored){
        }
    }

    /**
     * Registers the render and click callbacks, the Activity-based dislike callback and, only when
     * getInteractionType() returns 4, a download listener that only logs.
     */
    public final void setInteractionListeners(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.log("Test>>广告被点击");
                // A click reports 4. A render failure below reports 5.
                notifyCode(4);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.log("Test>>广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.log("Test>>onRenderFail:"+msg+" code:"+code);
                notifyCode(5);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + view.getVisibility());
                try{
                    // clear() runs before addView, so a repeated render leaves a single ad view in
                    // the container before code 3 is sent. Exceptions here are swallowed, so a
                    // failed addView sends no code.
                    clear();
                    addView(view);
                    notifyCode(3);
                    Logger.log("Banner渲染成功!");
                }catch(Exception ignored){}
            }
        });
        //dislike设置
        setupDislike(expressAd,false);
        //仅下载类广告设置下载监听
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        //设置下载监听
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.log("Test>>点击开始下载");

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloading) {
                    downloading=true;
                    Logger.log("Test>>下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("Test>>下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("Test>>下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.log("Test>>安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.log("Test>>点击安装");
            }
        });
    }
}
