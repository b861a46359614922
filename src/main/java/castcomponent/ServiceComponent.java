/*
 * Discovery contract: a background search hands renderer lists to its Listener, and shutdown ends
 * the searching.
 */
package castcomponent;

import java.util.List;

import device.DeviceInfo;

/** The component a browser service runs: searches for renderers and reports the list. */
public interface ServiceComponent {
    interface Listener {
        void onDevicesChanged(List<DeviceInfo> devices);
    }

    /** Searches for the given number of seconds on a background thread. */
    void search(int seconds, Listener listener);

    void shutdown();
}
