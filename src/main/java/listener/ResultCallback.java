/*
 * Outcome of a media action, success or error with a code and message. Each method gets a
 * MediaInfo that may be null.
 */
package listener;

import androidx.annotation.Nullable;

import media.MediaInfo;

public interface ResultCallback {
    void onSuccess(@Nullable MediaInfo info);

    void onError(@Nullable MediaInfo info, int code, @Nullable String msg);
}
