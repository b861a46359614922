// Stand-in for the ad SDK (an outside ad service, not rebuilt): serves a plain placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The placeholder: one solid view that says it is an ad. Callbacks arrive on the main thread. */
class Placeholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static View view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xE6, 0x7E, 0x22));
        return view;
    }
}
