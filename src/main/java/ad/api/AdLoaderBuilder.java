/*
 * Contract for ads that take over the screen; putParam returns the builder so several params can
 * be chained before show.
 */
package ad.api;

import android.app.Activity;

/** A loader that takes over an activity's screen, such as the splash ad. */
public interface AdLoaderBuilder {
    AdLoaderBuilder putParam(String key, Object value);

    void setCallback(AdCallback listener);

    void show(Activity activity);

    void destroy();

    void hide();

    boolean isReady();
}
