/*
 * Receives the response body from HttpRequest on its worker thread; the array is empty when the
 * request fails.
 */
package ad.util;

public interface ByteCallback {
    void onResult(byte[] b);
}
