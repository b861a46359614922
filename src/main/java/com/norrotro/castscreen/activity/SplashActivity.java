/*
 * Entry screen that makes startup wait for privacy consent, stored in shared preferences under a
 * fixed key. If consent was recorded earlier, it initializes analytics and the ad SDK at once.
 * Otherwise it shows a dialog whose linked words open the terms screens; one button records
 * refusal and finishes, the other records acceptance and continues. When ad init reports success,
 * it shows the splash ad and names MainActivity as the next screen. The splash ad adapter is
 * fetched again from the ad manager on resume, on key presses and on destroy.
 */
package com.norrotro.castscreen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.norrotro.castscreen.MainApp;
import com.norrotro.castscreen.R;
import com.norrotro.castscreen.privacyview.TermActivity;

import util.PrivacyDialog;
import util.SpUtil;

import ad.api.AdLoaderBuilder;
import ad.api.SuccessCallback;

import ad.core.AdManager;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds the last adapter fetched from the ad manager; it stays null until a fetch returns one.
     */
    public AdLoaderBuilder splashAd = null;
    public String privacyPrefKey = "sp_privacy";
    public boolean privacyAccepted = false;

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        checkPrivacyAgreement();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashAd = AdManager.getInstance().getSplashAdapter();
        if (splashAd != null)
            splashAd.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Back and home are always consumed. The activity finishes only once a splash ad
            // exists and reports ready; otherwise the press is ignored.
            if (splashAd == null) {
                splashAd = AdManager.getInstance().getSplashAdapter();
            }

            if (splashAd != null && splashAd.isReady()) {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume, so returning to this screen hides any splash ad the
        // manager holds.
        splashAd = AdManager.getInstance().getSplashAdapter();
        if (splashAd != null) {
            splashAd.hide();
        }
        MobclickAgent.onResume(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public final void checkPrivacyAgreement() {
        // The default is false, so a first launch, with no stored value, shows the dialog.
        privacyAccepted = (boolean) SpUtil.get(this, privacyPrefKey, false);
        if (!privacyAccepted) {
            showPrivacyDialog();
        } else {
            initSdkAndEnter();
        }
    }

    public final void initSdkAndEnter() {
        // The full analytics init runs only here, after consent, using the channel that MainApp
        // resolved at startup.
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY",MainApp.INITCHANNEL,1,"");
        AdManager.getInstance().init(getApplicationContext(), MainApp.INITCHANNEL, new SuccessCallback() {
            @Override
            public void success() {
                Log.d("splash","成功,,,,");
                // In this activity, showSplash is called only from this success callback, so
                // moving on to MainActivity depends on ad init succeeding.
                AdManager.getInstance().showSplash(SplashActivity.this, MainActivity.class);
            }
        });
    }

    public final void showPrivacyDialog() {

        PrivacyDialog dialog = new PrivacyDialog(this);
        TextView content = dialog.findViewById(R.id.content);
        TextView cancel = dialog.findViewById(R.id.cancel);

        TextView sure = dialog.findViewById(R.id.sure);
        dialog.show();
        String message = "欢迎使用本应用！为了保护您的隐私和使用安全，请仔细阅读我们的用户协议和隐私政策。在确认您完全理解并同意之前，请不要使用此应用程序。谢谢！";
        SpannableString sp = new SpannableString(message);
        // highlight and link the user agreement and privacy policy titles
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#03A9F4")), 30, 34, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Spans use fixed character offsets 30–34 and 35–39 into the message, so editing the
        // message means moving every offset below as well.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#03A9F4")), 35, 39, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(14, true), 30, 34, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(14, true), 35, 39, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first range opens the terms screen with type "Term". updateDrawState removes
        // the underline so the link shows only the colour span.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this, TermActivity.class).putExtra("type", "Term"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 30, 34, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this, TermActivity.class).putExtra("type", "Privacy"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 35, 39, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A highlight colour of 0 is transparent, so a tapped link shows no background flash.
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        content.setHighlightColor(0);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(sp);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog is 80% of the display width and 70% of its height, e.g. 1080×2340 px gives
        // 864×1638 px.
        layoutParams.width = (int) (d.getWidth() * 0.8);
        layoutParams.height = (int) (d.getHeight() * 0.7);
        dialog.getWindow().setAttributes(layoutParams);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing false means the dialog appears again on the next launch. finish() then
                // leaves without starting any SDK.
                SpUtil.put(SplashActivity.this, privacyPrefKey, false);
                finish();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Consent is saved before init, so later launches skip the dialog and go straight
                // to initSdkAndEnter.
                SpUtil.put(SplashActivity.this, privacyPrefKey, true);
                initSdkAndEnter();
            }
        });
    }

}
