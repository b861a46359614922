/*
 * Carries a CastParams to ResultCallback; the field holds the caller's own object.
 */
package media;

import device.CastParams;

/** The media an action was about. */
public class MediaInfo {
    public final CastParams params;

    public MediaInfo(CastParams params) {
        this.params = params;
    }
}
