/*
 * Base for an ad drawn into one FrameLayout of the activity. Settings go into params through put;
 * bindContainer then resolves containerid to the frame, and clear and addView replace its content
 * with the ad view sized by hight. Results reach the listener through notifyCode, which does
 * nothing while no listener is set.
 */
package ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import ad.util.MapUtils;

/**
 * An ad shown inside a FrameLayout of the activity, the one whose id is named by the param
 * "containerid"; the param "hight" is its height in dp.
 */
public abstract class BaseAdContainer {
    public Context context;
    public FrameLayout frame;
    /**
     * Raw map written by put and read by bindContainer and addView through MapUtils.
     */
    public Map params = new HashMap<>();
    public AdCallback listener;

    /** A "mapdata" map is merged entry by entry into the params. */
    public BaseAdContainer put(String key, Object value) {
        // Example: put("mapdata", a map holding containerid) stores containerid as a top-level
        // param, so bindContainer finds it; each key goes through String.valueOf.
        if ("mapdata".equals(key) && value instanceof Map) {
            for (Object entry : ((Map) value).entrySet()) {
                MapUtils.put(params, String.valueOf(((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue());
            }
        } else {
            MapUtils.put(params, key, value);
        }
        return this;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    public void notifyCode(int code) {
        AdCallback cb = this.listener;
        if (cb != null) {
            cb.onResult(code);
        }
    }

    /** Finds the container; frame stays null when the activity has no such FrameLayout. */
    public void bindContainer() {
        // Cleared first, so a failed lookup never leaves an earlier frame bound.
        frame = null;
        String name = MapUtils.getString(params, "containerid", "");
        if (!(context instanceof Activity) || name.isEmpty()) {
            return;
        }
        // getIdentifier gives 0 for an unknown name; that case skips findViewById.
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        View view = id == 0 ? null : ((Activity) context).findViewById(id);
        if (view instanceof FrameLayout) {
            frame = (FrameLayout) view;
        }
    }

    public void clear() {
        if (frame != null) {
            frame.removeAllViews();
        }
    }

    public void addView(View view) {
        int height = MapUtils.getInt(params, "hight", 0);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: hight 50 at density 2.75 gives (int)(137.5 + 0.5) = 138 px, while hight 0 or
        // less uses WRAP_CONTENT; the width always fills the frame.
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? (int) (height * density + 0.5f) : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract void load(Context context);

    public abstract void show();
}
