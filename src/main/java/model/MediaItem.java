/*
 * Model for one media-store file. Every field is fixed at construction except selected, which
 * setSelected changes.
 */
package model;

import android.net.Uri;

/** One file of the media store: type 0 audio, 1 image, 2 video. */
public class MediaItem {
    /**
     * Type uses the same 0, 1 and 2 values that RecordDatabase stores for audio, image and video.
     */
    private final int type;
    private boolean selected;
    private final String name;
    private final String path;
    /**
     * Size and duration are kept as ready-made strings, not numbers.
     */
    private final String size;
    private final String duration;
    private final Uri thumbnailUri;

    public MediaItem(int type, boolean selected, String name, String path, String size, String duration, Uri thumbnailUri) {
        this.type = type;
        this.selected = selected;
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.thumbnailUri = thumbnailUri;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }
}
