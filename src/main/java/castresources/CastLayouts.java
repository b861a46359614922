/*
 * Exposes the media projection request layout's resource id as a plain constant.
 */
package castresources;

import com.norrotro.castscreen.R;

public class CastLayouts {
    public static final int activity_request_media_projection = R.layout.activity_request_media_projection;
}
