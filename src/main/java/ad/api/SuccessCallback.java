/*
 * A single callback with no data, signalling that something succeeded.
 */
package ad.api;

public interface SuccessCallback {
    void success();
}
