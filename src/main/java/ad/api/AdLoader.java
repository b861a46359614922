/*
 * Contract for an ad that loads and shows itself: params and a callback are set before load.
 */
package ad.api;

import android.content.Context;

/** A loader that loads and shows its ad on its own, such as an interstitial. */
public interface AdLoader {
    void putParam(String key, Object value);

    void setCallback(AdCallback listener);

    void load(Context context);

    void destroy();
}
