/*
 * Mutable holder for what is being cast: a URL, a media id and a media type. MediaInfo carries it
 * to ResultCallback, and its fields stay null or 0 until set.
 */
package device;

public class CastParams {
    private String url;
    private String mediaId;
    private int mediaType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
