/*
 * Two-way outcome of a discovery attempt; neither method carries any details.
 */
package listener;

public interface DiscoveryCallback {
    void onSuccess();

    void onFailure();
}
