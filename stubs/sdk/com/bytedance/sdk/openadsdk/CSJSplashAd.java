// Stand-in for the ad SDK (an outside ad service, not rebuilt): serves a plain placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** Shows once its listener is set; closes when tapped or after three seconds. */
public class CSJSplashAd {
    private final View view;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = Placeholder.view(context, "广告 · 开屏（点击关闭）");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
            close(1);
        });
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Fixed at 2, where the SDK gives each ad's own type.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Ignores the listener, so no download callbacks ever come.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
        Placeholder.MAIN.post(() -> listener.onSplashAdShow(this));
        Placeholder.MAIN.postDelayed(() -> close(2), 3000);
    }

    private void close(int closeType) {
        if (!closed && listener != null) {
            closed = true;
            listener.onSplashAdClose(this, closeType);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
