/*
 * Hands a MediaProjection to the code that asked for one.
 */
package castcallback;

import android.media.projection.MediaProjection;

public interface MediaProjectionCallback {
    void onMediaProjection(MediaProjection mediaProjection);
}
